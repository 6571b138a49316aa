/*
 * Logs GA4 screen views and events for the video channel list pages through Ga4Tracker, using the
 * activity given at construction for screen views. Both screen methods log a two-segment path
 * ending in the channel label. They differ only in the first segment, which separates normal entry
 * from deep-link entry.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * 幫助產生 GA4 影音頻道/頻道分類 相關 event 的類別
 */
class Ga4VideoChannelCategoryHelper(
    /**
     * screen_view 方法需要 activity 參數
     */
    private val activity: FragmentActivity
) {

    /**
     * 進入「影音/頻道」總列表頁，screen_view
     */
    fun logScreenVideoChannel() {
        val path = GaUtils.buildPath("影音", "頻道")
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * 以 Deep Link 進入頻道總列表頁 screen_view
     */
    fun logScreenVideoChannelDeepLink() {
        val path = GaUtils.buildPath("Deep Link", "頻道")
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * logEventChannelListFollow
     *
     * 於各分類頻道列表中追蹤頻道
     *
     * 參數
     * - [isFollow] true 代表 顯示訂閱而按下，false 代表顯示已訂閱而按下
     * - [className] 頻道名稱
     *
     * path 會是【"頻道列表/頻道名稱"】
     * */
    fun logEventChannelListFollow(isFollow: Boolean, className: String) {
        // If isFollow is true, channellist_follow is sent, otherwise channellist_unfollow, under
        // the event name "live".
        val name =
            if (isFollow) "channellist_follow" else "channellist_unfollow"
        // The path is the fixed list label followed by className, used without
        // validGa4ParamOrNone.
        val path = GaUtils.buildPath("頻道列表", className)
        Ga4Tracker.logEvent(
            "live",
            name.toParamsNameOf(),
            path!!.toParamsPathOf()
        )
    }

    /**
     * 點「追蹤新頻道」版位，event
     */
    fun logEventAddFollowChannelBtn() {
        // This event is logged with only its event name and no parameter pairs.
        Ga4Tracker.logEvent("live_addfollowchannel_btn")
    }

}
