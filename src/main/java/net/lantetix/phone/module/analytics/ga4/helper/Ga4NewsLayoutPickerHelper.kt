/*
 * Logs the news layout choice as a "setup" event named "layout", with an action id that isLarge
 * picks from two fixed labels.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4NewsLayoutPickerHelper {

    fun logEventSetupLayout(isLarge: Boolean) {
        Ga4Tracker.logEvent(
            "setup",
            "layout".toParamsNameOf(),
            (if (isLarge) "大圖" else "小圖").toParamsActionIdOf()
        )
    }
}
