/*
 * Handles bookmark add and remove outcomes for one subcategory, choosing the handler by the mode
 * fixed at construction. Success paths update the bean's favoriteId, show a toast and republish
 * the bean; error paths pass the bean to handleBookmarkError. Every path sets bookmarkLoading to 2
 * first.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel

class VideoChannelBookmarkCallback(
    private val viewModel: VideoChannelCategoryViewModel,
    private val bean: SubcategoryBean,
    private val mode: Int
) : (Any) -> Unit {

    // 0: add success, 1: add error, 2: remove success, otherwise remove error
    override fun invoke(p1: Any) {
        // The payload type must match the mode, or the cast throws ClassCastException; each cast
        // selects the private overload by its static type.
        when (mode) {
            0 -> invoke(p1 as MemberXBookmarkSubcategoryBean)
            1 -> invoke(p1 as Throwable)
            2 -> invoke(p1 as MemberXBaseRespVo)
            else -> invoke(p1 as Throwable)
        }
    }

    private operator fun invoke(bookmarkBean: MemberXBookmarkSubcategoryBean) {

        viewModel.bookmarkLoading.value = 2

        viewModel.toastMessage.value = viewModel.stringRes.toString(R.string.subscription)

        bean.favoriteId = bookmarkBean.favoriteId

        viewModel.updatedSubcategoryBean.value = this.bean
    }

    private operator fun invoke(result: MemberXBaseRespVo) {

        viewModel.bookmarkLoading.value = 2

        viewModel.toastMessage.value = viewModel.stringRes.toString(R.string.cancelled_subscription)

        bean.favoriteId = 0

        viewModel.updatedSubcategoryBean.value = this.bean
    }

    operator fun invoke(error: Throwable) {

        // Mode 1 reports code 4111, and every other mode reports 4112, so a direct call made in
        // mode 0 or 2 also uses 4112.
        if (mode == 1) {

            viewModel.bookmarkLoading.value = 2

            viewModel.handleBookmarkError(4111, this.bean, error)
        } else {

            viewModel.bookmarkLoading.value = 2

            viewModel.handleBookmarkError(4112, this.bean, error)
        }
    }
}
