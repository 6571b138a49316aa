/*
 * Reports a video play hit through IHitPvApiModel. Repeat HitPlayPv events for the video just
 * reported are skipped, using lastVideoId. init clears that memory and calls reset. Percent levels
 * and reset do nothing here, so subclasses can supply progress tracking, while other event types
 * are ignored.
 */
package net.lantetix.phone.widget.player.video.pvtracker

import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.player.tracker.HitPlayPv
import net.lantetix.module.player.tracker.IPvTracker
import net.lantetix.module.player.tracker.PvEvent
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
open class DefaultPvTracker : IPvTracker, KoinComponent {
    internal val tag = "DefaultPvTracker"
    /**
     * Resolved lazily through Koin on first access, with tag passed as the injection parameter.
     */
    val hitPvApiModel: IHitPvApiModel by inject { parametersOf(tag) }
    private var lastVideoId: Long? = null

    override var lastPercent: Float = 0f

    override fun init() {
        lastVideoId = null
        reset()
    }

    override fun sendPvEvent(event: PvEvent) {
        when (event) {
            is HitPlayPv -> {
                val videoId = event.videoId
                val videoType = event.videoType

                // 同一支影片只打一次
                if (lastVideoId == null || lastVideoId != videoId) {
                    // videoType 1 maps to pvType 2, and any other value, such as 0, maps to 1.
                    val pvType = if (videoType == 1) {
                        2
                    } else {
                        1
                    }

                    hitPvApiModel.hitVideoPlay(videoId, pvType)
                    lastVideoId = videoId
                }
            }
            else -> {}
        }
    }

    /**
     * Always null here, so the base tracker defines no percent levels.
     */
    override fun getPercentLevel(percent: Float): Long? {
        return null
    }

    override fun reset() {}
}
