/*
 * Logs GA4 data for the horoscope screenshot-share screen. Both methods label the status the same
 * way: NotLogin becomes "未登入(name)", NotSetting becomes "未設定(name)", and other statuses keep the
 * bare zodiac name. The event sends a "confirm_share" name with a two-segment path, while the
 * screen view uses a four-segment path.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4HoroscopeScreenShotHelper {

    fun logEventConfirmShare(horoscopeStatus: HoroscopeStatus, horoscopeTypeName: String) {
        // The label needs no shared state, so it is rebuilt on each call from the status passed
        // in.
        var name = horoscopeStatus.zodiac.name
        if (horoscopeStatus is HoroscopeStatus.NotLogin) {
            name = "未登入($name)"
        } else if (horoscopeStatus is HoroscopeStatus.NotSetting) {
            name = "未設定($name)"
        }
        // Here the type name comes first, followed by the status label.
        val path = GaUtils.buildPath(horoscopeTypeName, name)

        Ga4Tracker.logEvent(
                "widget",
                "confirm_share".toParamsNameOf(),
                path.toParamsPathOf()
        )
    }

    fun logScreenHoroscopeScreenShot(
            activity: FragmentActivity,
            horoscopeStatus: HoroscopeStatus,
            horoscopeTypeName: String
    ) {
        var name = horoscopeStatus.zodiac.name
        if (horoscopeStatus is HoroscopeStatus.NotLogin) {
            name = "未登入($name)"
        } else if (horoscopeStatus is HoroscopeStatus.NotSetting) {
            name = "未設定($name)"
        }
        // This uses the same segment order as the channel screen, with "星座運勢截圖分享" as the second
        // segment.
        val pathForGa =
                GaUtils.buildPath("widget", "星座運勢截圖分享", name, horoscopeTypeName)
        Ga4Tracker.logCurrentScreen(activity, pathForGa)
    }
}
