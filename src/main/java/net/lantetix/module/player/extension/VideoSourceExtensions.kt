package net.lantetix.module.player.extension

import com.google.android.exoplayer2.ExoPlayer

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.ui.PlayerConst.LiveStatus

@LiveStatus
fun VideoSource?.getLiveStatus(currentExoPlayerState: Int): Int {
    val type = this?.videoType
    return when {
        type == 1 -> {
            // For type 1, a ready or ended player decides the status. Any other player state falls
            // back to the schedule times.
            when (currentExoPlayerState) {
                ExoPlayer.STATE_READY -> {
                    2
                }
                ExoPlayer.STATE_ENDED -> {
                    3
                }
                else -> {
                    // A non-null video type means the source itself is non-null
                    this!!.getLiveStatusByTime()
                }
            }
        }
        type == 2 -> {
            4
        }
        else -> {
            0
        }
    }
}

@LiveStatus
fun VideoSource.getLiveStatusByTime(): Int {
    val currentTime = System.currentTimeMillis()

    // The end is checked first, so a time equal to liveEndTime gives 3 and one equal to
    // liveStartTime gives 2.
    return when {
        currentTime >= this.liveEndTime -> 3
        currentTime < this.liveStartTime -> 1
        else -> 2
    }
}
