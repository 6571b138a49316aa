/*
 * Resets the frame's comment count to zero, then requests fresh info for the given video; with no
 * view model attached, both steps are skipped.
 */
package app.videoplayer

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame

class ResetCommentCountHandler(
    private val frame: ScalablePlayerFrame
) : (VideoBean) -> Unit {

    override fun invoke(videoBean: VideoBean) {
        frame.frameViewModel?.fbCommentCount?.value = 0
        frame.frameViewModel?.getVideoInfo(videoBean.id, videoBean.videoType, partialVideo = videoBean)
    }
}
