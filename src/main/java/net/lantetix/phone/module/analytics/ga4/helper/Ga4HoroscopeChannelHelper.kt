/*
 * Logs GA4 "widget" events and screen views for the horoscope channel. Each method turns a
 * HoroscopeStatus into a label and folds it into a path through GaUtils.buildPath. A NotLogin
 * status wraps the zodiac name as "未登入(name)", a NotSetting status wraps it as "未設定(name)", and
 * any other status uses the bare name. The two big-card wrappers reuse the public picker method
 * and only add their prefix.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4HoroscopeChannelHelper {

    fun logEventBigCardConstellationPicker(pickerName: String) {
        val path = GaUtils.buildPath("大卡", pickerName)
        Ga4Tracker.logEvent(
                "widget",
                "constellation_picker".toParamsNameOf(),
                path.toParamsPathOf()
        )
    }

    /**
     * For a NotLogin status whose zodiac is named Leo, the picker name is "未登入(Leo)". It then
     * becomes the second path segment after "大卡".
     */
    fun logEventBigCardConstellationPickerNotLogin(status: HoroscopeStatus.NotLogin) {
        logEventBigCardConstellationPicker("未登入(${status.zodiac.name})")
    }

    fun logEventBigCardConstellationPickerNotSetting(status: HoroscopeStatus.NotSetting) {
        logEventBigCardConstellationPicker("未設定(${status.zodiac.name})")
    }

    fun logEventScreenShotShare(horoscopeStatus: HoroscopeStatus, horoscopeTypeName: String) {
        // The if/else-if sets at most one prefix. A status that is neither NotLogin nor NotSetting
        // keeps the plain zodiac name.
        var name = horoscopeStatus.zodiac.name
        if (horoscopeStatus is HoroscopeStatus.NotLogin) {
            name = "未登入($name)"
        } else if (horoscopeStatus is HoroscopeStatus.NotSetting) {
            name = "未設定($name)"
        }

        val path = GaUtils.buildPath(horoscopeTypeName, name)

        Ga4Tracker.logEvent(
                "widget",
                "screenshot_share".toParamsNameOf(),
                path.toParamsPathOf()
        )
    }

    fun logScreenHoroscope(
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

        // The segment order is fixed: "widget", "星座運勢", the status label, then the horoscope type.
        // Swapping name and horoscopeTypeName would change the reported screen path.
        val pathForGa =
                GaUtils.buildPath("widget", "星座運勢", name, horoscopeTypeName)

        Ga4Tracker.logCurrentScreen(activity, pathForGa)
    }
}
