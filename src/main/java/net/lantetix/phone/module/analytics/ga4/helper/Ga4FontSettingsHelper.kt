/*
 * Sends GA4 analytics for the font size setting. It logs a "setup" event that carries the chosen
 * scale as its action id, and it logs a screen view for the path built from "設定" and "字級大小".
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4FontSettingsHelper {

    fun logEventFontSize(scale: Int) {
        // The integer scale goes through GaUtils to become a string label before it is sent. The
        // event name stays fixed at "fontsize".
        val fontScaleString = GaUtils.getFontScaleString(scale)

        Ga4Tracker.logEvent(
                "setup",
                "fontsize".toParamsNameOf(),
                fontScaleString.toParamsActionIdOf()
        )
    }

    fun logScreenFontSize(activity: FragmentActivity) {
        val pathForGa = GaUtils.buildPath("設定", "字級大小")
        Ga4Tracker.logCurrentScreen(activity, pathForGa)
    }
}
