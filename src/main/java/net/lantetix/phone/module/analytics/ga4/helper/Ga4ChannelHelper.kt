/*
 * Logs screens and events for channel news lists, using the activity given at construction for
 * every screen call. Sub-channel and tab screens get paths with 新聞列表, tag taps log a tagkeyword
 * event, and the more button logs its coverage title.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4ChannelHelper(val activity: FragmentActivity) {

    fun logScreenNewsListSubChannel(channelName: String, tabName: String) {
        // The 子頻道 suffix is joined to the tab name with no separator, so tab A gives the last
        // segment A子頻道.
        val newsListSubChannelGaPath = GaUtils.buildPath(channelName,
                                                 "新聞列表",
                                                 tabName + "子頻道")
        Ga4Tracker.logCurrentScreen(activity, newsListSubChannelGaPath)
    }

    fun logScreenTabNewsList(tabName: String) {
        val newsListTabGaPath = GaUtils.buildPath(tabName, "新聞列表")
        Ga4Tracker.logCurrentScreen(activity, newsListTabGaPath)
    }

    fun logEventTagKeyWord(tag: String) {
        val pathEventChannelTagEventTagKeyWord: String = GaUtils.buildPath("新聞列表", tag)
        Ga4Tracker.logEvent("tagkeyword",
                 pathEventChannelTagEventTagKeyWord.toParamsPathOf())
    }

    fun logEventNewsListMoreBtn(coverageTitle: String) {
        Ga4Tracker.logEvent("more_btn",
                 (coverageTitle + "專題").toParamsTitleOf())
    }
}
