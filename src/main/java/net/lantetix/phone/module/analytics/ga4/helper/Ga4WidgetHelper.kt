/*
 * Turns taps on home-screen widget cards into analytics events. Most public methods build a name
 * parameter, sometimes with a path or action-id parameter, and pass them through logWidgetEvent,
 * which sends them all under the one event name "widget". The toParams… extensions turn plain
 * strings into these parameters. Paths made of several segments come from GaUtils.buildPath. Two
 * methods skip the shared event name: logScreenInvoiceWidget records a screen view, and the
 * one-argument logEventWeatherArea logs its own event.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4WidgetHelper {

    /**
     * Spreads the pairs back into Ga4Tracker.logEvent, so each caller gives only its parameters
     * and never the event name.
     */
    private fun logWidgetEvent(vararg params: Pair<String, String>) {
        Ga4Tracker.logEvent(
            "widget",
            *params
        )
    }

    /**
     * @param  status: 星座運勢狀態。 see [net.lantetix.phone.app.model.state.HoroscopeStatus]
     *
     * 運勢大卡: 更多星座 Button
     *
     *  未登入: 未登入(白羊座)
     *  未設定星座: 未設定(白羊座)
     *  星座完成: 星座名稱(白羊座)
     **/
    fun logEventConstellationMoreBtn(status: HoroscopeStatus) {
        // A Done status logs only the zodiac name. NotLogin and NotSetting wrap the name in their
        // own label and parentheses. Any other status logs an empty path.
        logWidgetEvent(
            "constellation_morebtn".toParamsNameOf(),
            (when (status)  {
                    is HoroscopeStatus.Done     -> status.zodiac.name
                    is HoroscopeStatus.NotLogin -> "未登入(${status.zodiac.name})"
                    is HoroscopeStatus.NotSetting  -> "未設定(${status.zodiac.name})"
                    else                        -> ""
                }).toParamsPathOf()
        )
    }

    /**
     * 發票大卡: 選擇對獎日期 Button
     **/
    fun logEventReceiptCheckDate() {
        logWidgetEvent(
            "receipt_checkdate".toParamsNameOf()
        )
    }

    /**
     * 發票大卡: 對獎
     **/
    fun logEventReceiptEnter() {
        logWidgetEvent(
            "receipt_enter".toParamsNameOf()
        )
    }

    /**
     * 發票大卡: 掃描
     **/
    fun logEventReceiptScan() {
        logWidgetEvent(
            "receipt_scan".toParamsNameOf()
        )
    }

    /**
     * 發票大卡: 網站 Button
     **/
    fun logEventReceiptSite() {
        logWidgetEvent(
            "receipt_site".toParamsNameOf()
        )
    }

    /**
     * 星座 icon 小卡: 更換星座 picker
     * @param pickerName: 星座
     *
     * ex:
     *  星座完成: "小卡/金牛座"
     *  未登入:   "小卡/未登入(白羊座)"
     *  未設定星座: "小卡/未設定(射手座)"
     **/
    fun logEventSmallCardConstellationPicker(pickerName: String) {
        // The !! turns a null buildPath result into a NullPointerException, so no event is sent in
        // that case.
        logWidgetEvent(
            "constellation_picker".toParamsNameOf(),
            (GaUtils.buildPath("小卡",
                pickerName
            )!!).toParamsPathOf()
        )
    }

    /**
     * Builds the picker name with the same label-and-parentheses form the big card uses for this
     * status.
     */
    fun logEventSmallCardConstellationPickerNotLogin(status: HoroscopeStatus.NotLogin) {
        logEventSmallCardConstellationPicker("未登入(${status.zodiac.name})")
    }

    fun logEventSmallCardConstellationPickerNotSetting(status: HoroscopeStatus.NotSetting) {
        logEventSmallCardConstellationPicker("未設定(${status.zodiac.name})")
    }

    /**
     * 星座 icon 大卡: 運勢 Tab
     * @param type: 運勢類型
     *
     * ex: "愛情"/"事業"/"人際"/"今日運勢"
     **/
    fun logEventTarotTab(type: TarotType) {
        // The when has no else branch, so it must stay exhaustive over TarotType. The label is
        // sent as an action id, not as a path.
        logWidgetEvent(
            "tarot_tab".toParamsNameOf(),
            (when (type) {
                    TarotType.Love          -> "愛情"
                    TarotType.Career        -> "事業"
                    TarotType.Relationship  -> "人際"
                    TarotType.Unselected    -> "今日運勢"
                }).toParamsActionIdOf()
        )
    }

    /**
     * 氣象大卡: 更多地點 Button
     **/
    fun logEventWeatherArea() {
        logWidgetEvent(
            "weather_area".toParamsNameOf()
        )
    }

    /**
     * 氣象大卡: 更多 Button
     **/
    fun logEventWeatherMore() {
        logWidgetEvent(
            "weather_more".toParamsNameOf()
        )
    }

    /**
     * 氣象大卡: 網站 Button
     **/
    fun logEventWeatherSite() {
        logWidgetEvent(
            "weather_site".toParamsNameOf()
        )
    }

    fun logScreenInvoiceWidget(activity: FragmentActivity, launchType: Int) {

        // Codes 1, 2 and 3 get their own labels, and every other code gets the default label. For
        // example, code 3 leads to buildPath("Deep Link", "widget", "統一發票").
        val launchTypeName = when (launchType) {
            1    -> "推播"
            2    -> "快訊"
            3    -> "Deep Link"
            else -> "活動"
        }

        val path = GaUtils.buildPath(
            launchTypeName,
            "widget",
            "統一發票"
        )
        // If buildPath returns null, the !! throws here and no screen is logged.
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * 氣象大卡 某個地區
     * @param  areaName 地區名字
     **/
    fun logEventWeatherArea(areaName: String) {
        // Unlike the no-argument overload, this one sends its own event name and no name
        // parameter, only a path made of "氣象大卡" and the area name.
        Ga4Tracker.logEvent(
            "news_weather_area",
            (GaUtils.buildPath("氣象大卡", areaName)!!).toParamsPathOf()
        )
    }
}
