/*
 * Fetches popular search keywords and collects them into PopularSearchCollector, sending errors
 * with the given bean to SwitchSuspendLambda.
 */
package app.viewmodel.lambdas

import app.dispatch2.SwitchSuspendLambda
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.PopularSearchBean
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel

suspend fun SearchPagerViewModel.`popularSearchCollector➂`(bean: PopularSearchBean) {
    apiModel.searchPopularKeywords()
        .catch(SwitchSuspendLambda(bean, this, null, 6))
        .collect(PopularSearchCollector(this, 0))
}
