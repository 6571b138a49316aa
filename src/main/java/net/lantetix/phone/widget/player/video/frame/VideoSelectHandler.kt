/*
 * Selecting a VideoBean zeroes the frame's comment count, publishes the bean as Success and
 * refreshes prev/next; without a frame view model only the last step runs.
 */
package net.lantetix.phone.widget.player.video.frame

import net.lantetix.phone.app.model.data.bean.VideoBean

class VideoSelectHandler(val frame: ScalablePlayerFrame) : (VideoBean) -> Unit {
    override fun invoke(bean: VideoBean) {
        frame.frameViewModel?.fbCommentCount?.value = 0
        frame.frameViewModel?.videoData?.value = VideoData.Success(bean)
        frame.handlePrevAndNext()
    }
}
