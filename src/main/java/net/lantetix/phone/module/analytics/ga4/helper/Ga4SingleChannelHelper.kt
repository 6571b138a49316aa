/*
 * Builds GA4 screen_view paths and event parameters for single-channel news list screens and sends
 * them to Ga4Tracker. Every screen view uses the FragmentActivity given at construction. Screen
 * methods either assemble a path with GaUtils.buildPath and call Ga4Tracker.logCurrentScreen, or
 * hand a Ga4SourceNewsList value and title to Ga4CommonNewsList.logScreenSingleNewsList. Event
 * methods turn a title or path into a parameter pair for Ga4Tracker.logEvent. The activity is the
 * only state, so the methods can be called in any order.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.module.analytics.ga4.Ga4SourceNewsList
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonNewsList
import net.lantetix.phone.utils.GaUtils
import text.TextJoiner

/**
 * 幫助產生 GA4 Single Channel 相關 event 的類別
 */
class Ga4SingleChannelHelper(
    /**
     * screen_view 方法需要 activity 參數
     */
    private val activity: FragmentActivity
) {

    /**
     * logScreenNewsListSubChannel
     *
     * 查看新聞列表子頻道頁 screen_view
     *
     * path 為【頻道名/新聞列表/分頁名子頻道】
     */
    fun logScreenNewsListSubChannel(channelName: String, tabName: String) {
        // The third segment is the tab name joined with the sub-channel suffix by TextJoiner.join,
        // so the path is channel name, the fixed news-list label, then that joined value.
        val path = GaUtils.buildPath(channelName, "新聞列表", TextJoiner.join(tabName, "子頻道"))
        // The !! throws a NullPointerException right here if buildPath returns null, instead of
        // passing null on to the tracker.
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * 查看推播訊息新聞列表頁 screen_view
     */
    fun logScreenPushNewsList(newsTitle: String) {
        // The push, realtime and category-shortcut screens differ only in the Ga4SourceNewsList
        // value, and Ga4CommonNewsList builds the path for all three.
        Ga4CommonNewsList.logScreenSingleNewsList(activity, Ga4SourceNewsList.Push, newsTitle)
    }

    /**
     * 查看即時新聞新聞列表頁 screen_view
     */
    fun logScreenRealtimeNewsList(newsTitle: String) {
        Ga4CommonNewsList.logScreenSingleNewsList(activity, Ga4SourceNewsList.Realtime, newsTitle)
    }

    /**
     * 查看分類捷徑新聞列表頁 screen_view
     */
    fun logScreenShortcutCategory(shortcutCategoryTitle: String) {
        Ga4CommonNewsList.logScreenSingleNewsList(activity, Ga4SourceNewsList.CategoryShortcut, shortcutCategoryTitle)
    }

    /**
     * logScreenWeatherSubChannel
     *
     * 進入 widget 新聞列表子頻道頁，screen_view
     */
    fun logScreenWeatherSubChannel(channelName: String) {
        // The channel name is the only variable segment; the widget news-list label and the
        // weather sub-channel label are fixed.
        val path = GaUtils.buildPath(channelName, "widget新聞列表", "氣象子頻道")
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    /**
     * 新聞列表「更多」按鈕點擊事件
     *
     * - [coverageTitle] 來源專題的標題，title 會在後方加上「專題」
     */
    fun logEventNewsListMoreBtn(coverageTitle: String) {
        // The coverage title has the coverage suffix appended by the string template and is sent
        // as a title parameter, not a path.
        Ga4Tracker.logEvent(
            "more_btn",
            "${coverageTitle}專題".toParamsTitleOf()
        )
    }

    /**
     * 新聞頁面氣象大卡點擊地區事件
     *
     * - [areaName] 來源地區標題
     * - path 為【氣象大卡/地區標題】
     */
    fun logEventWeatherArea(areaName: String) {
        // The path has two segments, the fixed weather big-card label and the area name, and is
        // sent as the path parameter.
        Ga4Tracker.logEvent(
            "news_weather_area",
            (GaUtils.buildPath("氣象大卡", areaName)!!).toParamsPathOf()
        )
    }
}
