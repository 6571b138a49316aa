/*
 * Handles the results of adding and removing a bookmark on one subcategory in the subscription
 * list. Mode 0 takes a successful add and mode 2 a successful removal, while mode 1 and any other
 * mode cast the argument to a Throwable and pass it to the error overload. Every path first sets
 * bookmarkLoading to 2, then either shows a toast and republishes the subcategory or reports the
 * error.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.view.viewmodel.impl.SubscriptionListViewModel

class SubscriptionBookmarkCallback(
    private val viewModel: SubscriptionListViewModel,
    private val subcategory: SubcategoryBean,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val bookmarkBean = p1 as MemberXBookmarkSubcategoryBean
                viewModel.bookmarkLoading.value = 2
                viewModel.toastMessage.value = viewModel.stringRes.toString(R.string.subscription)

                // Copies the returned favorite id and bookmark time onto the shared subcategory,
                // then republishes that same object.
                subcategory.favoriteId = bookmarkBean.favoriteId
                subcategory.bookmarkTime = bookmarkBean.bookmarkTime
                viewModel.updatedSubcategoryBean.value = subcategory
            }
            1 -> invoke(p1 as Throwable)
            2 -> {
                val response = p1 as MemberXBaseRespVo
                viewModel.bookmarkLoading.value = 2
                viewModel.toastMessage.value = viewModel.stringRes.toString(R.string.cancelled_subscription)

                // Clears the favorite id and bookmark time to 0; the response body is not read.
                subcategory.favoriteId = 0L
                subcategory.bookmarkTime = 0L
                viewModel.updatedSubcategoryBean.value = subcategory
            }
            else -> invoke(p1 as Throwable)
        }
    }

    fun invoke(p1: Throwable) {
        when (mode) {
            1 -> {
                viewModel.bookmarkLoading.value = 2
                // Mode 1 reports with code 4111, and any other mode that calls this overload
                // reports with 4112.
                viewModel.handleBookmarkError(4111, subcategory, p1)
            }
            else -> {
                viewModel.bookmarkLoading.value = 2
                viewModel.handleBookmarkError(4112, subcategory, p1)
            }
        }
    }
}
