/*
 * Logs the GA4 screen view for the all-channels subscription page and the follow or unfollow event
 * from its channel list, both through Ga4Tracker. The class holds no state, and the screen method
 * takes the activity on each call.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * 幫助產生 GA4 訂閱 相關 event 的類別
 */
class Ga4SubscriptionHelper {

    /**
     * logScreenSubscription
     *
     * 訂閱分頁，screen_view
     * */
    fun logScreenSubscription(activity: FragmentActivity) {
        val path = GaUtils.buildPath("影音", "全部頻道")
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * logEventAllChannelListFollow
     *
     * 於頻道列表中進行頻道訂閱/取消訂閱，event
     *
     * 參數
     * - [isFollow] true 代表 顯示訂閱而按下，false 代表顯示已訂閱而按下
     * - path 為【頻道列表/頻道名稱】
     *  */
    fun logEventAllChannelListFollow(isFollow: Boolean, className: String) {
        // If isFollow is true, allchannel_follow is sent, otherwise allchannel_unfollow, both
        // under the event name "live". className goes into the path without validGa4ParamOrNone.
        val name = if (isFollow) "allchannel_follow" else "allchannel_unfollow"
        val path = GaUtils.buildPath("頻道列表", className)

        Ga4Tracker.logEvent(
            "live",
            name.toParamsNameOf(),
            path!!.toParamsPathOf()
        )
    }
}
