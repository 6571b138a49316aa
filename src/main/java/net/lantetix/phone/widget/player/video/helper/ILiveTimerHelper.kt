/*
 * Contract to start a timer for a video with an onTime callback and to stop it.
 */
package net.lantetix.phone.widget.player.video.helper

import net.lantetix.phone.app.model.data.bean.VideoBean

interface ILiveTimerHelper {

    fun start(videoBean: VideoBean, onTime: () -> Unit)
    fun stop()
}
