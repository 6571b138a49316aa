/*
 * Playback event callback. Only onPlayNewVideo must be implemented, because both
 * onPlayerStateChanged overloads, one taking State and one taking Int, default to doing nothing.
 */
package net.lantetix.phone.module.videoadapter

import net.lantetix.module.player.state.State
import net.lantetix.phone.app.model.data.bean.VideoBean

interface IPlayerStateCallback {

    fun onPlayNewVideo(videoBean: VideoBean)

    fun onPlayerStateChanged(newState: State) {}

    fun onPlayerStateChanged(newState: Int) {}
}
