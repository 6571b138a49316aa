/*
 * Logs setup events for the 18+ content switch and its alert dialogs, each with a name parameter
 * plus an action id derived from a boolean.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4AdultHelper {

    /**
     * setup 18歲＋開關切換
     */
    fun logEventSetUpRestricted(status: Boolean) {
        val menu = status.toOnOff()

        Ga4Tracker.logEvent("setup",
                 "restricted".toParamsNameOf(),
                 menu.toParamsActionIdOf())
    }

    /**
     * setup 18歲＋温馨提示-點擊按鈕 (已滿18歲, 未滿18歲)
     */
    fun logEventRestrictedAlert(isAdult: Boolean) {
        // The boolean only picks which fixed label is sent as the action id. All three methods
        // share the event name setup, so the name parameter is what tells them apart in the data.
        val hint = if (isAdult) "已滿18歲" else "未滿18歲"

        Ga4Tracker.logEvent("setup",
                 "restricted_alert".toParamsNameOf(),
                 hint.toParamsActionIdOf())
    }

    /**
     * setup 18歲＋温馨提示-點擊按鈕
     */
    fun logEventContentratingAlert(remindMe: Boolean) {
        val hint = if (remindMe) "提醒我" else "知道了"

        Ga4Tracker.logEvent("setup",
                 "contentrating_alert".toParamsNameOf(),
                 hint.toParamsActionIdOf())
    }
}
