/*
 * Consumes a loaded VideoBean: for an unexpected live stream it hides the progress bar and shows
 * the live-over dialog. Otherwise it publishes VideoData.Success, then types 1 and 2 fetch a
 * chatroom key and hide the progress bar, while other types search related videos and load
 * comments.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.widget.player.video.frame.VideoData

class VideoBeanHandler(
    private val viewModel: ScalableFrameViewModel,
    private val liveId: Short
) : Function1<VideoBean, Unit> {

    override fun invoke(videoBean: VideoBean) {
        if (viewModel.isUnexpectedLive(liveId, videoBean)) {
            viewModel.frameUiEvent.value = FrameUiEvent.ProgressBar(false)
            viewModel.liveOverDialog.call()
            // Returning here means setVideoLiveData never receives this bean.
            return
        }

        viewModel.setVideoLiveData(VideoData.Success(videoBean))

        // Example: videoType 3 takes this branch to related videos and getFbComments, while 1 or 2
        // take the chatroom branch.
        if (videoBean.videoType != 1.toShort() && videoBean.videoType != 2.toShort()) {
            viewModel.searchRelatedVideos(videoBean)
            viewModel.getFbComments()
        } else {
            viewModel.getChatroomKey(videoBean)
            // Only this branch hides the progress bar itself.
            viewModel.frameUiEvent.value = FrameUiEvent.ProgressBar(false)
        }
    }

}
