/*
 * A result callback for VideoNewsViewModel with four roles chosen by kind. Kind 0 clears the
 * bookmarked value on error, 1 publishes the bookmark's favoriteId, 2 clears newVideoBean on
 * error, and any other kind publishes the value as the subcategory list.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel

class VideoNewsCallback(viewModel: VideoNewsViewModel, private val kind: Int) : (Any) -> Unit {
    private val viewModel: VideoNewsViewModel
    /**
     * onError branches on kind again, so when called from invoke, kind 0 clears the bookmark and
     * kind 2 clears newVideoBean.
     */
    fun onError(throwable: Throwable) {
        when (kind) {
            0 -> viewModel.setVideoBookmarkedLiveData(null)
            else -> viewModel.newVideoBean.setValue(null)
        }
    }

    override fun invoke(response: Any) {
        when (kind) {
            0 -> onError(response as Throwable)
            1 -> viewModel.setVideoBookmarkedLiveData(
                    (response as MemberXBookmarkVideoBean).favoriteId)
            2 -> onError(response as Throwable)
            else -> viewModel.subcategoryList.setValue(response as List<SubcategoryBean>)
        }
    }

    init {
        this.viewModel = viewModel
    }
}
