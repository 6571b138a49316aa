/*
 * Logs GA4 bottom navigation taps, bubble taps and the event-list screen view. Bottom navigation
 * taps send the shortcut name as the name parameter. Bubble taps join the shortcut and the bubble
 * message into one path.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4MainPageHelper {

    fun logEventBottomNavBar(shortcutName: String) {
        Ga4Tracker.logEvent(
                "bm_navbar",
                shortcutName.toParamsNameOf()
        )
    }

    fun logEventBottomNavBarBubble(shortcutName: String, message: String) {
        // The joined path goes into the name parameter, not into a path parameter.
        val clickPath = GaUtils.buildPath(shortcutName, message)
        Ga4Tracker.logEvent(
                "bm_navbar_bubble",
                clickPath.toParamsNameOf()
        )
    }

    fun logScreenEventList(activity: FragmentActivity) {
        val pathForGa = "活動列表"
        Ga4Tracker.logCurrentScreen(activity, pathForGa)
    }
}
