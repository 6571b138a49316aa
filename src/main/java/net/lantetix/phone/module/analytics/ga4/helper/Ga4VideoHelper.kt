/*
 * Turns player actions on an on-demand video into "video" events. logEventToVideoPlay handles
 * start, completion and progress itself and passes every other action to logEventToVideo. That
 * method maps known actions to names the way Ga4PlaybackHelper does, and also covers the previous
 * and next video. Any action it does not name sends nothing.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * Player actions of an on-demand video as "video" events. The path is
 * 【節目名稱/影片 id/影片標題】, like [Ga4LiveHelper].
 */
class Ga4VideoHelper {

    /**
     * Every event here goes out under the "video" event name; only the parameters differ.
     */
    private fun logVideoEvent(vararg param: Pair<String, String>) {
        Ga4Tracker.logEvent("video", *param)
    }

    /**
     * Start, completion and progress of playing; for progress the payload (the percentage
     * reached) is the action id.
     */
    fun logEventToVideoPlay(className: String?, videoId: Long, videoTitle: String, gaAction: GaAction, payload: Any?) {
        // Used by the three playback milestones; the fallback in logEventToVideo builds the same
        // path again from the same arguments.
        val path = "${className.validGa4ParamOrNone()}/$videoId/$videoTitle"
        // PlayProgress adds payload.toString() as the action id, e.g. a payload of 50 sends "50",
        // and a null payload becomes the text "null"; start and completion send only name and
        // path.
        when (gaAction) {
            is GaAction.StartPlay -> logVideoEvent("startplay".toParamsNameOf(), path.toParamsPathOf())
            is GaAction.CompletePlay -> logVideoEvent("completeplay".toParamsNameOf(), path.toParamsPathOf())
            is GaAction.PlayProgress -> logVideoEvent(
                    "playprogress".toParamsNameOf(),
                    path.toParamsPathOf(),
                    payload.toString().toParamsActionIdOf()
            )
            else -> logEventToVideo(className, videoId, videoTitle, gaAction)
        }
    }

    /**
     * Every other player action; actions without a name here are not logged.
     */
    fun logEventToVideo(className: String?, videoId: Long, videoTitle: String, gaAction: GaAction) {
        val path = "${className.validGa4ParamOrNone()}/$videoId/$videoTitle"
        // Pairs each action with an optional action id, which only Sound and Danmaku set;
        // FullScreen and ScreenOrientation choose between two names instead.
        val (actionStr, infoStr) = when (gaAction) {
            is GaAction.Play -> "play" to null
            is GaAction.Pause -> "pause" to null
            is GaAction.ContinuePlay -> "resumeplay" to null
            is GaAction.Seek -> "seek" to null
            is GaAction.PrevVideo -> "prevvideo" to null
            is GaAction.NextVideo -> "nextvideo" to null
            is GaAction.Retry -> "retry" to null
            is GaAction.Share -> "share" to null
            is GaAction.VideoPlaying -> "allplay" to null
            is GaAction.FullScreen -> (if (gaAction.isFullScreen) "fullscreen" else "endfullscreen") to null
            is GaAction.ScreenOrientation -> (if (gaAction.isLandscape) "landscape" else "portrait") to null
            is GaAction.Sound -> "voice" to gaAction.isOn.toOnOff()
            is GaAction.Danmaku -> "barrage" to gaAction.isOn.toOnOff()
            else -> return
        }
        // Actions without an action id send two parameters, name and path; Sound and Danmaku send
        // a third.
        if (infoStr == null) {
            logVideoEvent(actionStr.toParamsNameOf(), path.toParamsPathOf())
        } else {
            logVideoEvent(actionStr.toParamsNameOf(), path.toParamsPathOf(), infoStr.toParamsActionIdOf())
        }
    }
}
