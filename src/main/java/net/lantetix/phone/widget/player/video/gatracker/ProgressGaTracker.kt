/*
 * Extends the default tracker for progress events: 0 becomes StartPlay, 100 CompletePlay, and any
 * other value PlayProgress carrying the value. Every other event goes to the parent.
 */
package net.lantetix.phone.widget.player.video.gatracker

import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.module.player.tracker.GaEvent.ProgressEvent

// ProgressBar tracker. By this tracker, it will send 0, 100% analytics event when play to 0, 100%.
class ProgressGaTracker : DefaultGaTracker() {

    override fun sendGaEvent(event: GaEvent) {
        when (event) {
            is ProgressEvent -> {
                // The first-play flags are re-armed first if the source id changed.
                reset(event.source)
                when (event.value) {
                    0L -> sendNormalEvent(event.source, GaAction.StartPlay)
                    100L -> sendNormalEvent(event.source, GaAction.CompletePlay)
                    else -> sendNormalEvent(event.source, GaAction.PlayProgress, event.value)
                }
            }
            else -> super.sendGaEvent(event)
        }
    }

    companion object
}
