/*
 * Tracks the widget order settings: the screen view, and a "widget" event carrying the saved
 * order.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.kotlin.extension.toParamsListOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf

class Ga4WidgetSettingHelper {

    /** 小工具/排序設定，screen_view */
    fun logScreenOrderSetting(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("widget", "排序設定"))
    }

    /**
     * 儲存的小工具順序；orderList 為以逗號分隔的小工具名稱
     */
    fun logEventOrderList(orderList: String) {
        // The comma-separated order string is passed whole as one list parameter, so three widgets
        // still make one parameter.
        Ga4Tracker.logEvent("widget",
                "order".toParamsNameOf(),
                orderList.toParamsListOf())
    }
}
