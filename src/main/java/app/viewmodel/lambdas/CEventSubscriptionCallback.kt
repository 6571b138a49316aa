/*
 * Turns the results of subscribing to, or cancelling, a subcategory into updates on a
 * CEventChannelViewModel, with the kind fixed at construction. Kinds 0 and 2 take a Throwable and
 * pass it to handleBookmarkError. Kind 1 takes a subscribe response, and any other kind takes a
 * cancel response. Both success paths show a toast, write favoriteId on the shared subcategory,
 * and republish that same object through updatedSubcategoryBean.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel

@Suppress("unused_anonymous_parameter")
internal class CEventSubscriptionCallback(
    private val kind: Int,
    private val viewModel: CEventChannelViewModel,
    private val subcategory: SubcategoryBean
) : (Any?) -> Any {
    /**
     * Only kind 0 passes action 4111. Kind 2 falls into the else branch and passes 4112, so
     * handleBookmarkError can tell the two error kinds apart.
     */
    operator fun invoke(throwable: Throwable): Unit {
        when (kind) {
            0 -> {
                viewModel
                    .handleBookmarkError(
                        action = 4111,
                        subcategory = subcategory,
                        throwable = throwable
                    )
            }
            else -> {
                viewModel
                    .handleBookmarkError(
                        action = 4112,
                        subcategory = subcategory,
                        throwable = throwable
                    )
            }
        }
    }

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as Throwable
                invoke(
                    throwable = p1
                )
            }
            1 -> {
                p1 as MemberXBookmarkSubcategoryBean
                viewModel
                    .toastMessage
                    .value = viewModel.stringRes.toString(
                    R.string.subscription
                )
                // The bean is changed in place, so every holder of this subcategory reference sees
                // the new favoriteId.
                subcategory.favoriteId = p1.favoriteId
                viewModel
                    .updatedSubcategoryBean
                    .value = subcategory
            }
            2 -> {
                p1 as Throwable
                invoke(
                    throwable = p1
                )
            }
            else -> {
                p1 as MemberXBaseRespVo
                viewModel
                    .toastMessage
                    .value = viewModel.stringRes.toString(
                    R.string.cancelled_subscription
                )
                // After a cancel, favoriteId is reset to 0 on the same shared bean.
                subcategory.favoriteId = 0
                viewModel
                    .updatedSubcategoryBean
                    .value = subcategory
            }
        }
        return Unit
    }
}
