/*
 * On any load error, puts the frame into its failed state: video marked as error, related videos
 * cleared, comment count zeroed, progress bar hidden and the player idling resource decremented.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.widget.player.video.frame.VideoData

class ScalableFrameErrorHandler(private val viewModel: ScalableFrameViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.videoLiveData = VideoData.Error
        viewModel.relatedVideosList.value = null
        viewModel.fbCommentCount.value = 0
        viewModel.frameUiEvent.value = FrameUiEvent.ProgressBar(false)
        IdlingResourceHelper.decreaseIdlingResources("player")
    }
}
