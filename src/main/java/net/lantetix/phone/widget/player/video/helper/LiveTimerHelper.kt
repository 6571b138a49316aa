/*
 * Schedules one callback on the handler's thread (the main looper by default) ahead of a video's
 * start time. The started flag blocks a second schedule until the callback fires or stop is
 * called.
 */
package net.lantetix.phone.widget.player.video.helper

import android.os.Handler
import android.os.Looper
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.DateTimeManager

internal class LiveTimerHelper(
  private val handler: Handler = Handler(Looper.getMainLooper())
) : ILiveTimerHelper {

  internal var started = false

  override fun start(videoBean: VideoBean, onTime: () -> Unit) {
    var delayMillis = videoBean.startTime - DateTimeManager.getCurrentTimeInMillis()

    // A start time already past produces nothing. A repeat call while one is pending is ignored,
    // even if it is for another video.
    if (delayMillis < 0 || started) {
      return
    }

    started = true
    // 300000 ms = five minutes
    if (delayMillis < 300_000L) {
      "[start] In five minutes, delayMillis=$delayMillis"
    } else {
      // For a start ten minutes away, 600000 becomes 300000, so onTime fires five minutes early.
      // Within five minutes, it fires at the start time.
      delayMillis -= 300_000L
      "[start] Before five minutes, delayMillis=$delayMillis"
    }
    handler.postDelayed({
      started = false
      onTime()
    }, delayMillis)
  }

  override fun stop() {
    started = false
    // A null token removes every pending callback and message on this handler, not just the one
    // posted here.
    handler.removeCallbacksAndMessages(null)
  }
}
