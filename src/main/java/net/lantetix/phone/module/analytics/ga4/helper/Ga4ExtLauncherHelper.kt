/*
 * Logs events for app entries from outside the app: a push event with a path under 通知中心, and an
 * app shortcut event carrying the shortcut name.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4ExtLauncherHelper {

    private val notificationCenterName: String = "通知中心"

    fun logEventPush(type: String, message: String) {
        // Types m, j and k insert a page label between 通知中心 and the message, and any other type
        // puts the message directly after it.
        val path = when (type) {
            "m" -> GaUtils.buildPath(notificationCenterName, "簽到公版", message)
            "j" -> GaUtils.buildPath(notificationCenterName, "直播頁", message)
            "k" -> GaUtils.buildPath(notificationCenterName, "影音頁", message)
            else -> GaUtils.buildPath(notificationCenterName, message)
        }
        Ga4Tracker.logEvent("push",
                 path.toParamsPathOf())
    }

    fun logEventShortcuts(name: String) {
        Ga4Tracker.logEvent("app_shortcut",
                 name.toParamsNameOf())
    }
}
