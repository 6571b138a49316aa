/*
 * Turns player analytics events into legacy GATracker sends and per-type GA4 helper calls. Normal
 * events reset trackerInfo when the source id changes, build a label from program name, id and
 * title, and pick a GA4 helper by video type. The helpers are lazy, so only those an event needs
 * are created.
 */
package net.lantetix.phone.widget.player.video.gatracker

import androidx.core.util.component1
import androidx.core.util.component2
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.module.player.tracker.GaEvent.EasyEvent
import net.lantetix.module.player.tracker.GaEvent.NormalEvent
import net.lantetix.module.player.tracker.GaEvent.SourceInvalidError
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.tracker.TrackerInfo
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PlaybackHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4QuickSettingViewHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils

// Default tracker. There are three programs in the video player module, they have their own VideoSource.
// Sending events to the GA APIs is shared here.
open class DefaultGaTracker : IGaTracker {

    protected val videoHelper: Lazy<Ga4VideoHelper> = lazy { Ga4VideoHelper() }
    protected val liveHelper: Lazy<Ga4LiveHelper> = lazy { Ga4LiveHelper() }
    private val playbackHelper: Lazy<Ga4PlaybackHelper> = lazy { Ga4PlaybackHelper() }
    private val quickSettingHelper: Lazy<Ga4QuickSettingViewHelper> =
        lazy { Ga4QuickSettingViewHelper() }

    // This a program name. It is OK if we don't set the field.
    private var programName: String? = null

    /**
     * Starts with id 0 and both first-play flags set; it can be replaced wholesale from outside.
     */
    override var trackerInfo: TrackerInfo = TrackerInfo(0L, true, true)

    override fun getId(): Long {
        return trackerInfo.id
    }

    override fun setProgramName(programName: String?) {
        this.programName = programName
    }

    /**
     * Only a change of id re-arms the flags, so repeated events for one source keep them.
     */
    fun reset(source: VideoSource) {
        val id = source.id
        if (trackerInfo.id != id) {
            trackerInfo.id = id
            trackerInfo.isFirstUserPlay = true
            trackerInfo.isFirstPlay = true
        }
    }

    /**
     * Easy events go to GATracker by category and action, and settings events also to the
     * quick-setting helper; normal events reset and then pass on; every other event is dropped.
     */
    override fun sendGaEvent(event: GaEvent) {
        when (event) {
            is EasyEvent -> {
                val (category, action) = GaUtils.gaEasyAction2Name(event)
                GATracker.easySend(category, action)
                when (event) {
                    is EasyEvent.Setting -> quickSettingHelper.value.logEventPlayerSetting(event)
                }
            }
            is NormalEvent -> {
                reset(event.source)
                sendNormalEvent(event.source, event.gaAction, event.payload, event.isIgnoreTitle)
            }
            is SourceInvalidError -> {
                // Nothing to do.
            }
            else -> {}
        }
    }

    fun sendNormalEvent(source: VideoSource, gaAction: GaAction, payload: Any? = null, isIgnoreTitle: Boolean = false) {
        var action: GaAction = gaAction
        var info: String? = null
        val type = source.videoType
        // With programName Drama, id 42 and title News the label is Drama/42/News, or Drama/42
        // when the title is ignored; an unset name prints as null.
        var label = if (isIgnoreTitle) {
            "$programName/${source.id}"
        } else {
            "$programName/${source.id}/${source.title}"
        }
        when (action) {
            is GaAction.Play -> {
                // The first Play after a reset clears the flag; later Plays for the same id go out
                // as ContinuePlay, to GA4 too.
                if (trackerInfo.isFirstUserPlay) {
                    trackerInfo.isFirstUserPlay = false
                } else {
                    action = GaAction.ContinuePlay // Transform action 'play' after the first play to 'continue play'
                }
            }
            is GaAction.NextVideo, is GaAction.PrevVideo -> {
                // The payload becomes a fourth segment, e.g. Drama/42/News/43.
                label = "$label/$payload"
            }
            is GaAction.PlayProgress -> {
                info = payload.toString()
            }
            else -> {}
        }
        // The legacy event is sent for any type; GA4 below covers only types 0, 1 and 2.
        GATracker.easySend(GaUtils.gaAction2Name(type.toShort(), action, info), label)

        // 0: video, 1: live, 2: playback
        when (source.videoType.toShort().toInt()) {
            0 -> {
                // Start, complete and progress go to the play-detail log with the payload; other
                // video actions use the plain log.
                val isDetailPlay = action is GaAction.StartPlay || action is GaAction.CompletePlay || action is GaAction.PlayProgress
                if (isDetailPlay) {
                    videoHelper.value.logEventToVideoPlay(programName, source.id, source.title, action, payload)
                } else {
                    videoHelper.value.logEventToVideo(programName, source.id, source.title, action)
                }
            }
            1 -> {
                liveHelper.value.logEvent(programName, source.id, source.title, action)
            }
            2 -> {
                playbackHelper.value.logEvent(programName, source.id, source.title, action)
            }
        }
    }
}
