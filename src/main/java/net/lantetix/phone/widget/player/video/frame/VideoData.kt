/*
 * Three outcomes of loading a video: Error carries no bean, while Partial and Success each carry a
 * non-null VideoBean.
 */
package net.lantetix.phone.widget.player.video.frame

import net.lantetix.phone.app.model.data.bean.VideoBean

sealed class VideoData(open val videoBean: VideoBean?) {

    object Error : VideoData(null)
    class Partial(override val videoBean: VideoBean) : VideoData(videoBean)
    class Success(override val videoBean: VideoBean) : VideoData(videoBean)
}
