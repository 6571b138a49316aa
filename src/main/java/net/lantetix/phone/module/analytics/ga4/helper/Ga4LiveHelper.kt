/*
 * Maps live-video player actions and live-list interactions to GA4 events and screen views. The
 * player path, a video's GaAction, passes through a when block that picks an action name and an
 * optional on/off info string. It then reaches a private funnel that tags every such event "live".
 * The list reload event and the screen views call Ga4Tracker directly with GaUtils paths.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import kotlin.Pair
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4LiveHelper {

    /**
     * Every player event, the notice toggle and the channel tab click share the "live" event name
     * through this method.
     */
    private fun logLiveEvent(vararg param: Pair<String, String>) {
        Ga4Tracker.logEvent("live", *param)
    }

    fun logEvent(
            className: String?,
            videoId: Long,
            videoTitle: String,
            gaAction: GaAction
    ) {
        val gaClient = className.validGa4ParamOrNone()
        // The path is built with a string template, not GaUtils. For client "Foo", id 42 and title
        // "News" it gives "Foo/42/News". A slash inside the title adds an extra segment.
        val path = "$gaClient/${videoId}/${videoTitle}"

        // Both values are declared without an initializer. Each listed branch must assign both,
        // and the else branch returns before they are read.
        val actionStr: String
        val infoStr: String?
        when (gaAction) {
            is GaAction.VideoPlaying -> {
                actionStr = "allplay"
                infoStr = null
            }
            is GaAction.FullScreen -> {
                val isOn = gaAction.isFullScreen
                // The FullScreen flag selects between two names, "fullscreen" and "endfullscreen",
                // instead of sending an action id.
                actionStr = if (isOn) "fullscreen" else "endfullscreen"
                infoStr = null
            }
            is GaAction.Share -> {
                actionStr = "share"
                infoStr = null
            }
            is GaAction.Play -> {
                actionStr = "play"
                infoStr = null
            }
            is GaAction.Pause -> {
                actionStr = "pause"
                infoStr = null
            }
            is GaAction.ContinuePlay -> {
                actionStr = "resumeplay"
                infoStr = null
            }
            is GaAction.ScreenOrientation -> {
                val isLandScape = gaAction.isLandscape
                actionStr = if (isLandScape) "landscape" else "portrait"
                infoStr = null
            }
            is GaAction.Danmaku -> {
                // Danmaku and Sound are the only branches that set infoStr. Their on/off state
                // goes out as an action id.
                actionStr = "barrage"
                val isOn = gaAction.isOn
                infoStr = isOn.toOnOff()
            }
            is GaAction.Retry -> {
                actionStr = "retry"
                infoStr = null
            }
            is GaAction.Sound -> {
                actionStr = "voice"
                val isOn = gaAction.isOn
                infoStr = isOn.toOnOff()
            }
            else -> {
                // A GaAction subtype not listed above logs nothing at all.
                return
            }
        }

        // A null infoStr sends two pairs, the name and the path. Otherwise a third pair carries
        // the on/off action id.
        if (infoStr == null) {
            logLiveEvent(
                    actionStr.toParamsNameOf(),
                    path.toParamsPathOf()
            )
        } else {
            logLiveEvent(
                    actionStr.toParamsNameOf(),
                    path.toParamsPathOf(),
                    infoStr.toParamsActionIdOf()
            )
        }
    }

    /**
     * This uses the same path format as logEvent, and it always includes the on/off state as the
     * action id.
     */
    fun logEventNotice(className: String?, isOn: Boolean, videoId: Long, videoTitle: String) {
        val gaClient = className.validGa4ParamOrNone()
        val path = "$gaClient/${videoId}/${videoTitle}"
        val actionStr = "notice"
        val infoStr: String = isOn.toOnOff()

        logLiveEvent(
                actionStr.toParamsNameOf(),
                path.toParamsPathOf(),
                infoStr.toParamsActionIdOf()
        )
    }

    fun logEventReloadLiveList() {
        val path = GaUtils.buildPath("影音", "直播列表")
        // This event uses "reload_livelist" as its own event name instead of "live", so it goes
        // straight to Ga4Tracker.
        Ga4Tracker.logEvent("reload_livelist", path.toParamsPathOf())
    }

    fun logEventTabChannel() {
        logLiveEvent("tab_channel".toParamsNameOf())
    }

    fun logScreenLiveListChannel(activity: FragmentActivity) {
        val path = GaUtils.buildPath("影音", "直播表")
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    fun logScreenLiveListDeepLink(activity: FragmentActivity) {
        // This shares the "直播表" segment with the channel screen but starts with "Deep Link", which
        // keeps the two entry points apart.
        val path = GaUtils.buildPath("Deep Link", "直播表")
        Ga4Tracker.logCurrentScreen(activity, path)
    }
}
