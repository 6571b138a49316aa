/*
 * Two-argument callback for the tarot channel view model, where callBackId picks the branch. With
 * 0 it stores a fresh news list request in repoResult. Any other id switches the repository's news
 * source to the given tab's single channel and refreshes the main list.
 */
package app.viewmodel.lambdas

import kotlin.jvm.internal.Lambda
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel

class TarotChannelCallback(val viewModel: TarotChannelViewModel, val callBackId: Int) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (callBackId) {
            0 -> {
                // These casts only check argument types, and a mismatch throws ClassCastException
                // before the request is made.
                p1 as Int?
                p2 as Throwable?
                viewModel.repoResult.value = viewModel.repository.requestNewsList(null)
                Unit
            }
            else -> {
                p1 as TabBean
                p2 as Throwable?
                viewModel.repository.run {
                    newsSource = p1.toSingleChannel()
                    viewModel.updateMainList()
                }
                Unit
            }
        }
    }

}
