/*
 * Derives a live-status constant for a possibly null video source. Live sources use the player
 * state when it is ready or ended, and otherwise compare the wall clock with the source's start
 * and end times. Playback sources get REPEAT, and anything else gets DEFAULT.
 */
package net.lantetix.module.player.extension

import com.google.android.exoplayer2.ExoPlayer

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.ui.PlayerConst
import net.lantetix.module.player.ui.PlayerConst.LiveStatus

@LiveStatus
fun VideoSource?.getLiveStatus(currentExoPlayerState: Int): Int {
    // A null source gives a null type, which matches neither branch and yields DEFAULT.
    val type = this?.videoType
    return when {
        type == VideoSource.VIDEO_TYPE_LIVE -> {
            when (currentExoPlayerState) {
                ExoPlayer.STATE_READY -> {
                    PlayerConst.LIVING
                }
                ExoPlayer.STATE_ENDED -> {
                    PlayerConst.FINISH
                }
                else -> {
                    // A non-null video type means the source itself is non-null
                    this!!.getLiveStatusByTime()
                }
            }
        }
        type == VideoSource.VIDEO_TYPE_PLAYBACK -> {
            PlayerConst.REPEAT
        }
        else -> {
            PlayerConst.DEFAULT
        }
    }
}

@LiveStatus
fun VideoSource.getLiveStatusByTime(): Int {
    val currentTime = System.currentTimeMillis()

    // The end time is checked first, so if start equals end the result is FINISH. For example,
    // with start 1000, end 2000 and now 2000, the result is FINISH; with now 999, it is PREVIEW.
    return when {
        currentTime >= this.liveEndTime -> PlayerConst.FINISH
        currentTime < this.liveStartTime -> PlayerConst.PREVIEW
        else -> PlayerConst.LIVING
    }
}
