/*
 * Extends the play-hit tracker with progress milestones. HitPv events are turned into levels 0 to
 * 4, and each newly reached level sends its track event, t0 to t4, with any skipped levels filled
 * in. lastLevel holds the highest level sent, and reset (also run by init) clears it. Every other
 * event falls through to the base play-hit logic.
 */
package net.lantetix.phone.widget.player.video.pvtracker

import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.player.tracker.HitPv
import net.lantetix.module.player.tracker.PvEvent

@StabilityInferred(parameters = 0)
class ProgressPvTracker : DefaultPvTracker() {

    private var lastLevel: Int? = null

    /**
     * Returns the highest tenth mark crossed between lastPercent and percent. For example,
     * lastPercent 0.35 and percent 0.62 give 60, 0.96 gives 100, and the first move above 0.0001
     * gives 0. It returns null when no mark was crossed.
     */
    override fun getPercentLevel(percent: Float): Long? {
        return when {
            percent >= 0.95f && lastPercent < 0.95f -> 100
            percent >= 0.9f && lastPercent < 0.9f -> 90
            percent >= 0.8f && lastPercent < 0.8f -> 80
            percent >= 0.7f && lastPercent < 0.7f -> 70
            percent >= 0.6f && lastPercent < 0.6f -> 60
            percent >= 0.5f && lastPercent < 0.5f -> 50
            percent >= 0.4f && lastPercent < 0.4f -> 40
            percent >= 0.3f && lastPercent < 0.3f -> 30
            percent >= 0.2f && lastPercent < 0.2f -> 20
            percent >= 0.1f && lastPercent < 0.1f -> 10
            percent >= 0.0001f && lastPercent < 0.0001f -> 0
            else -> null
        }
    }

    override fun reset() {
        // Clearing lastLevel lets the next crossing start again from t0.
        lastLevel = null
    }

    override fun sendPvEvent(event: PvEvent) {
        when (event) {
            is HitPv -> {
                val videoId = event.videoId
                val percent = event.percent
                // Checked from the highest threshold down, so a jump from lastPercent 0.1 to
                // percent 0.8 yields level 3.
                val level = when {
                    percent >= 0.95f && lastPercent < 0.95f -> 4
                    percent >= 0.75f && lastPercent < 0.75f -> 3
                    percent >= 0.5f && lastPercent < 0.5f -> 2
                    percent >= 0.25f && lastPercent < 0.25f -> 1
                    percent >= 0.0001f && lastPercent < 0.0001f -> 0
                    else -> null
                }
                // Only a level above the last one sent counts, so repeated or backward levels send
                // nothing.
                if (level != null && (lastLevel == null || level > lastLevel!!)) {
                    // Sending starts just after the last level already sent, so skipped levels are
                    // reported too. For example, lastLevel 1 and level 3 send t2 and t3, while a
                    // first level of 2 sends t0, t1 and t2.
                    val start = if (lastLevel == null) 0 else lastLevel!! + 1
                    lastLevel = level

                    for (i in start..level) {
                        val trackEvent = when (i) {
                            0 -> "t0"
                            1 -> "t1"
                            2 -> "t2"
                            3 -> "t3"
                            4 -> "t4"
                            else -> ""
                        }
                        // One API call per level, in rising order.
                        hitPvApiModel.hitVideoTrack(videoId, trackEvent)
                    }
                }
            }
            else -> super.sendPvEvent(event)
        }
    }
}
