/*
 * Logs the news list opened from the news widget's deep link as a screen view, under the segments
 * 新聞小工具 and 新聞.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4DeepLinkHelper {

    /**
     * 由新聞小工具的 deep link 開啟新聞列表，screen_view
     */
    fun logScreenNewListFromNewsWidget(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("新聞小工具", "新聞"))
    }
}
