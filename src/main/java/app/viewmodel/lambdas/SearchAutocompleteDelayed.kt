/*
 * Waits 215 ms, then collects autocomplete results for the keyword into PopularSearchCollector,
 * with errors going to ResetActionLambda.
 */
package app.viewmodel.lambdas

import app.coroutine.actions.ResetActionLambda
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel

suspend fun SearchPagerViewModel.searchAutocompleteDelayed(autocompleteKeyword: String) {
    // Cancelling the coroutine during this delay skips the request.
    delay(215L)
    apiModel.searchAutocomplete(autocompleteKeyword)
        .catch(ResetActionLambda(10, this, null))
        .collect(PopularSearchCollector<Any?>(this, 1))
}
