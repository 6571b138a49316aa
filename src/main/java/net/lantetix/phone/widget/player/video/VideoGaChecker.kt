/*
 * Reports screen views for videos: once as soon as a new video starts, and once more after five
 * seconds spent in PlayState. Player state changes restart a one-second tick on a main-thread
 * Handler; each tick that finds PlayState adds one second. Leaving PlayState stops ticking without
 * clearing the count, so seconds add up across pauses. reset clears video, state and count, while
 * release only stops ticking.
 */
package net.lantetix.phone.widget.player.video

import android.os.Handler
import android.os.Looper
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.impl.PlayState
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.videoadapter.IPlayerStateCallback

class VideoGaChecker : IPlayerStateCallback {
    interface IPvCallback {
        fun onSendScreen(videoBean: VideoBean, isDelay: Boolean)
    }

    private var state: State? = null
    private var video: VideoBean? = null
    private val handler = Handler(Looper.getMainLooper())
    // Seconds played so far; -1 once the delayed screen has been sent
    private var playedSeconds = 0
    /**
     * Example: the fifth tick in PlayState takes the count from 4 to 5, sends the delayed screen,
     * sets -1 and schedules no further tick.
     */
    private val checkRunnable: Runnable = object : Runnable {
        override fun run() {
            // With no video or state yet, the tick ends and is not rescheduled.
            val v = video ?: return
            val s = state ?: return
            when {
                s is PlayState && playedSeconds >= 0 -> {
                    playedSeconds += 1
                    if (playedSeconds >= 5) {
                        pvCallback?.onSendScreen(v, true)
                        playedSeconds = -1
                    }
                }
            }
            if (playedSeconds != -1) {
                handler.postDelayed(this, 1_000)
            }
        }
    }
    var pvCallback: IPvCallback? = null

    override fun onPlayNewVideo(videoBean: VideoBean) {
        // The same video, compared with equals, is ignored, so neither the immediate screen nor
        // the count is repeated.
        when (videoBean) {
            video -> {
                return
            }
        }
        video = videoBean
        // Restarting at 0, even from -1, gives each new video its own delayed screen.
        playedSeconds = 0
        pvCallback?.onSendScreen(videoBean, false)
    }

    override fun onPlayerStateChanged(newState: State) {
        state = newState
        // Removing first leaves at most one tick chain; a part of a second played before the
        // change is dropped.
        handler.removeCallbacks(checkRunnable)
        when {
            newState is PlayState -> handler.postDelayed(
                checkRunnable,
                1_000
            )
        }
    }

    fun release() {
        handler.removeCallbacks(checkRunnable)
    }

    fun reset() {
        // Clearing video makes the next onPlayNewVideo count as new even for an equal bean.
        handler.removeCallbacks(checkRunnable)
        state = null
        video = null
        playedSeconds = 0
    }
}
