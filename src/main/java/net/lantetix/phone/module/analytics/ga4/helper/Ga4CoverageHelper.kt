/*
 * Logs coverage (專題) list screens and tag taps for the activity passed in at construction. The
 * entry methods map where the list was opened from onto one of two screen paths. Push, realtime
 * box and deep link entries use the source's name as the first segment, while the menu entry uses
 * the channel title instead.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4SourceNewsCoverageList
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4CoverageHelper(private val activity: FragmentActivity) {
    /**
     * Every coverage title gets 專題 appended, so title X ends the path as X專題.
     */
    fun logScreenCoverageList(source: Ga4SourceNewsCoverageList, title: String) {
        val newsListTabGaPath: String = GaUtils.buildPath(
                source.name, "新聞列表", title + "專題"
        )
        Ga4Tracker.logCurrentScreen(activity, newsListTabGaPath)
    }

    fun logScreenNewsListCoverage(channelName: String, coverageName: String) {
        val newsListTabGaPath: String =
                GaUtils.buildPath(channelName, "新聞列表", coverageName + "專題")
        Ga4Tracker.logCurrentScreen(activity, newsListTabGaPath)
    }

    /**
     * The name gets 專題列表 appended to form the first segment, followed by the tag. For example,
     * name X and tag T give the path built from X專題列表 and T.
     */
    fun logEventTagKeyWord(name: String,
                           tag: String) {
        val pathEventChannelTagEventTagKeyWord: String =
                GaUtils.buildPath(name + "專題列表", tag)
        Ga4Tracker.logEvent("tagkeyword",
                 pathEventChannelTagEventTagKeyWord.toParamsPathOf())
    }

    /** 由推播開啟的專題列表 */
    fun logByPushEntry(coverageName: String) =
            logScreenCoverageList(Ga4SourceNewsCoverageList.Push, coverageName)

    /** 由快訊開啟的專題列表 */
    fun logByNewsBoxEntry(coverageName: String) =
            logScreenCoverageList(Ga4SourceNewsCoverageList.Realtime, coverageName)

    /** 由 Deep Link 開啟的專題列表 */
    fun logByUniversalLinkEntry(coverageName: String) =
            logScreenCoverageList(Ga4SourceNewsCoverageList.Deeplink, coverageName)

    /** 由選單（頻道 m2Title）開啟的專題列表 */
    fun logByMenuEntry(m2Title: String, coverageName: String) =
            logScreenNewsListCoverage(m2Title, coverageName)

    /** 專題列表中點擊標籤 */
    fun logByTagClick(coverageName: String, tag: String) =
            logEventTagKeyWord(coverageName, tag)
}
