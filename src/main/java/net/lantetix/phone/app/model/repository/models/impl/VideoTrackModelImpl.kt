/*
 * Turns playback progress into view-tracking calls through the injected hit API model.
 * getPercentLevel and hitPv each compare the current fraction with the previous one and act only
 * on the highest threshold crossed in between. hitPv also remembers the last quartile level it
 * sent in lastTrackLevel, so each tag goes out at most once until reset.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.models.IVideoTrackModel
import net.lantetix.phone.common.constant.EtVideoConst

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class VideoTrackModelImpl(logTag: String) : BaseModel(logTag), IVideoTrackModel {
    companion object {
        /**
         * Tag names for the quartile levels 0 to 4 that hitPv computes; a level is used directly
         * as the index here.
         */
        private val trackTags = arrayOf("t0", "t1", "t2", "t3", "t4")
    }

    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(logTag) }
    private var lastTrackLevel: Int? = null

    /**
     * Example: lastPercent 0.55 and percent 0.72 return 70, skipping 60; no crossing returns null,
     * and the 0.0001 threshold marks the start of playback with 0.
     */
    override fun getPercentLevel(percent: Float, lastPercent: Float): Long? {
        return when {
            percent >= 0.95F && lastPercent < 0.95F -> 100L
            percent >= 0.9F && lastPercent < 0.9F -> 90L
            percent >= 0.8F && lastPercent < 0.8F -> 80L
            percent >= 0.7F && lastPercent < 0.7F -> 70L
            percent >= 0.6F && lastPercent < 0.6F -> 60L
            percent >= 0.5F && lastPercent < 0.5F -> 50L
            percent >= 0.4F && lastPercent < 0.4F -> 40L
            percent >= 0.3F && lastPercent < 0.3F -> 30L
            percent >= 0.2F && lastPercent < 0.2F -> 20L
            percent >= 0.1F && lastPercent < 0.1F -> 10L
            percent >= 0.0001F && lastPercent < 0.0001F -> 0L
            else -> null
        }
    }

    override fun hitPlayPv(logTag: String, videoId: Long, videoType: Short) {
        val etVideoType = when (videoType) {
            // Live videos are reported as type 2; every other type is reported as 1.
            EtVideoConst.VIDEO_TYPE_LIVE -> 2
            else -> 1
        }
        hitPvApiModel.hitVideoPlay(videoId, etVideoType)
    }

    override fun hitPv(logTag: String, videoId: Long, percent: Float, lastPercent: Float) {
        val trackIndex = when {
            percent >= 0.95F && lastPercent < 0.95F -> 4
            percent >= 0.75F && lastPercent < 0.75F -> 3
            percent >= 0.5F && lastPercent < 0.5F -> 2
            percent >= 0.25F && lastPercent < 0.25F -> 1
            percent >= 0.0001F && lastPercent < 0.0001F -> 0
            else -> {
                return
            }
        }
        var startIndex = 0
        if (lastTrackLevel != null) {
            // A level at or below one already sent is ignored, so seeking backwards never resends
            // a tag.
            if (trackIndex <= lastTrackLevel!!) {
                // lower than hit already => do nothing
                return
            }
            startIndex = lastTrackLevel!!.plus(1)
        }
        lastTrackLevel = trackIndex
        // Sends every tag from the one after the last sent level up to the new level; after t0,
        // for example, a jump past 0.75 sends t1, t2 and t3.
        for (i in startIndex..trackIndex) {
            hitPvApiModel.hitVideoTrack(videoId, trackTags[i])
        }
    }

    override fun reset() {
        lastTrackLevel = null
    }
}
