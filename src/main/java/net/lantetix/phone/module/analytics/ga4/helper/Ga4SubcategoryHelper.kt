/*
 * Logs GA4 screen views and events for video channel and sub-category pages through Ga4Tracker.
 * The class has no fields, so each screen method takes the FragmentActivity as an argument. Screen
 * paths start with fixed labels and end with the class name after validGa4ParamOrNone, sometimes
 * joined with a list suffix. Both follow events use the event name "live" and choose the name
 * parameter from a Boolean. Comment and share events use a three-segment path of class name, video
 * id and title. No call order is required.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import text.TextJoiner

/**
 * 幫助產生 GA4 子頻道 相關 event 的類別
 */
class Ga4SubcategoryHelper {

    /**
     * logScreenSubcategory
     *
     * 進入「影音/頻道/子頻道列表」分頁，screen_view
     * */
    fun logScreenSubcategory(
        activity: FragmentActivity,
        className: String
    ) {
        // The class name goes through validGa4ParamOrNone before TextJoiner.join adds the list
        // suffix, and the result is the third segment after the two fixed labels.
        val path = GaUtils.buildPath("影音", "頻道", TextJoiner.join(className.validGa4ParamOrNone(), "列表"))
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * logScreenAllSubcategory
     *
     * 進入「影音/全部頻道/頻道名」分頁，screen_view
     * */
    fun logScreenAllSubcategory(activity: FragmentActivity, className: String) {
        // Here the class name after validGa4ParamOrNone is the last segment by itself, with no
        // list suffix.
        val path = GaUtils.buildPath("影音", "全部頻道", className.validGa4ParamOrNone())
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * logScreenFromProgramTag
     *
     * 進入「新聞影音列表/頻道名」分頁，screen_view
     * */
    fun logScreenFromProgramTag(activity: FragmentActivity, className: String) {
        // This path has only two segments: the fixed video-list label and the class name after
        // validGa4ParamOrNone.
        val path = GaUtils.buildPath("新聞影音列表", className.validGa4ParamOrNone())
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * logScreenEventSubcategory
     *
     * 進入事件的影音分頁，screen_view
     * */
    fun logScreenEventSubcategory(
        activity: FragmentActivity,
        eventName: String,
        tabName: String,
        className: String
    ) {
        // The path has four segments: the fixed video label, eventName, tabName, then the joined
        // class name and list suffix. Only className passes through validGa4ParamOrNone; eventName
        // and tabName go in as given.
        val path = GaUtils.buildPath("影音", eventName, tabName, TextJoiner.join(className.validGa4ParamOrNone(), "列表"))
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * logVideoFrom
     *
     * 由頻道影音列表進入影音播放頁時，埋點 video_from
     * path 為【頻道影音列表/影片名稱】
     * */
    fun logEventVideoFrom(videoTitle: String) {
        Ga4Tracker.logEvent(
            "video_from",
            (GaUtils.buildPath("頻道影音列表", videoTitle)!!).toParamsPathOf()
        )
    }

    /**
     * logEventChannelHeaderFollow
     *
     * 於 Header 中訂閱/取消訂閱頻道
     *
     * 參數
     * - [isToggle] true 代表 顯示訂閱而按下，false 代表顯示已訂閱而按下
     * - [title] 頻道名稱
     * - path 會是【"頻道名稱Header"】
     * */
    fun logEventChannelHeaderFollow(
        isToggle: Boolean,
        title: String
    ) {
        // When isToggle is true the follow name is used, and when false the unfollow name; both
        // are sent under the event name "live".
        val name = if (isToggle) "channel_swipdown_follow" else "channel_swipdown_unfollow"
        // This path is a single value from TextJoiner.join, the title plus the header suffix, and
        // not a multi-segment path from GaUtils.buildPath.
        val path = TextJoiner.join(title.validGa4ParamOrNone(), "Header")

        Ga4Tracker.logEvent(
            "live",
            name.toParamsNameOf(),
            path.toParamsPathOf()
        )
    }

    /**
     * logEventChannelListFollow
     *
     * 於頻道列表中追蹤頻道
     *
     * 參數
     * - [isToggle] true 代表 顯示訂閱而按下，false 代表顯示已訂閱而按下
     * - [title] 頻道名稱
     * - path 會是【"頻道名稱列表"】
     * */
    fun logEventChannelListFollow(
        isToggle: Boolean,
        title: String
    ) {
        // This has the same shape as the header follow event, but uses the channel_follow and
        // channel_unfollow names and the list suffix.
        val name = if (isToggle) "channel_follow" else "channel_unfollow"
        val path = TextJoiner.join(title.validGa4ParamOrNone(), "列表")

        Ga4Tracker.logEvent(
            "live",
            name.toParamsNameOf(),
            path.toParamsPathOf()
        )
    }

    /**
     * logEventChannelVideoListMsg
     *
     * 留言
     *
     * GA Path：
     * - 第一層 [className]
     * - 第二層 [videoId]
     * - 第三層 [videoTitle]
     *  */
    fun logEventChannelVideoListMsg(className: String, videoId: String, videoTitle: String) {
        // All three arguments go into the path as given, without validGa4ParamOrNone. Any null
        // result from buildPath fails at the !!.
        val path = GaUtils.buildPath(className, videoId, videoTitle)
        Ga4Tracker.logEvent("channel_videolist_msg", path!!.toParamsPathOf())
    }

    /**
     * logEventChannelVideoListShare
     *
     * 分享
     *
     * GA Path：
     * - 第一層 [className]
     * - 第二層 [videoId]
     * - 第三層 [videoTitle]
     *  */
    fun logEventChannelVideoListShare(className: String, videoId: String, videoTitle: String) {
        // The path is built exactly as in the comment event; only the event name differs.
        val path = GaUtils.buildPath(className, videoId, videoTitle)
        Ga4Tracker.logEvent("channel_videolist_share", path!!.toParamsPathOf())
    }
}
