/*
 * Reports article-page analytics. Actions on a news page go out as "contentpg" events, and
 * arrivals through blink feed or deep link are sent as their own events. The page view is logged
 * as a screen whose name records where the reader came from. Most methods build a path from news
 * type, id and title with GaUtils.buildPath and assert with !! that it is non-null.
 * logScreenNewsPage turns the Ga4NewsPage source into a label and joins it with the article path
 * to form one screen name.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4SourceNewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4NewsPageHelper {

    /**
     * Article-page actions share the event name "contentpg" and differ only in their parameters.
     */
    fun logNewsPageEvent(vararg pairs: Pair<String, String>) {
        Ga4Tracker.logEvent("contentpg", *pairs)
    }

    /**
     * This uses its own "blinkfeed" event name instead of "contentpg", and it sends the title with
     * the path in place of a name parameter.
     */
    fun logEventBlinkFeed(newsType: Short, id: Long, title: String) {
        val path = GaUtils.buildPath(newsType, id, title)
        Ga4Tracker.logEvent(
            "blinkfeed",
            title.toParamsTitleOf(),
            path!!.toParamsPathOf()
        )
    }

    fun logEventDeeplink(newsType: Short, id: Long, title: String) {
        val path = GaUtils.buildPath(newsType, id, title)
        Ga4Tracker.logEvent(
            "deeplink",
            title.toParamsTitleOf(),
            path!!.toParamsPathOf()
        )
    }

    fun logEventFeeling(newsType: Short?, newsId: Long, title: String) {
        val path = GaUtils.buildPath(newsType, newsId, title)
        logNewsPageEvent(
            "feeling".toParamsNameOf(),
            path!!.toParamsPathOf()
        )
    }

    /**
     * Sent as a separate event name with no parameters at all.
     */
    fun logEventFontSize() {
        Ga4Tracker.logEvent("contentpg_fontsize")
    }

    fun logEventMsg(newsType: Short?, newsId: Long, title: String) {
        val path = GaUtils.buildPath(newsType, newsId, title)
        logNewsPageEvent(
            "msg".toParamsNameOf(),
            path!!.toParamsPathOf()
        )
    }

    /**
     * isSave picks the name parameter, so saving and unsaving share this method but report as
     * "save" or "unsave".
     */
    fun logEventSave(newsType: Short?, newsId: Long, title: String, isSave: Boolean) {
        val action = if (isSave) "save" else "unsave"
        val path = GaUtils.buildPath(newsType, newsId, title)
        logNewsPageEvent(
            action.toParamsNameOf(),
            path!!.toParamsPathOf()
        )
    }

    fun logEventShare(newsType: Short?, newsId: Long, title: String) {
        val path = GaUtils.buildPath(newsType, newsId, title)
        logNewsPageEvent(
            "share".toParamsNameOf(),
            path!!.toParamsPathOf()
        )
    }

    fun logScreenNewsPage(
        activity: FragmentActivity,
        ga4Args: Ga4NewsPage?,
        newsType: Short?,
        newsId: Long,
        title: String
    ) {
        // A null ga4Args counts as Other, so the when below always has a matching case.
        val args = ga4Args ?: Ga4NewsPage.Other
        val sourceNewsPage = when (args) {
            is Ga4NewsPage.Channel -> args.channelName
            is Ga4NewsPage.SubChannel -> GaUtils.buildPath(args.channelName, args.tabName + "子頻道")
            is Ga4NewsPage.CoverageList -> args.tabName
            is Ga4NewsPage.RecommendReading -> {
                val tabName = args.tabName
                // A null or blank tab name is replaced by a fixed placeholder segment rather than
                // passed on.
                GaUtils.buildPath("推薦閱讀", if (!tabName.isNullOrBlank()) tabName else "次選單")
            }
            // Object cases compare by equality and use the name of the matching Ga4SourceNewsPage,
            // which can be spelled differently: DeepLink maps to Deeplink, for example.
            Ga4NewsPage.NewsWidget -> Ga4SourceNewsPage.NewsWidget.name
            Ga4NewsPage.Bookmark -> Ga4SourceNewsPage.Bookmark.name
            Ga4NewsPage.BlinkFeed -> Ga4SourceNewsPage.BlinkFeed.name
            Ga4NewsPage.DeepLink -> Ga4SourceNewsPage.Deeplink.name
            Ga4NewsPage.Push -> Ga4SourceNewsPage.Push.name
            is Ga4NewsPage.RealTime -> Ga4SourceNewsPage.Realtime.name
            is Ga4NewsPage.NewsSearch -> Ga4SourceNewsPage.NewsSearchResult.name
            is Ga4NewsPage.WidgetHoroscope -> Ga4SourceNewsPage.WidgetZodiac.name
            is Ga4NewsPage.WidgetTarot -> Ga4SourceNewsPage.WidgetTarot.name
            is Ga4NewsPage.SingleChannel -> args.channelName
            Ga4NewsPage.Other -> Ga4SourceNewsPage.Other.name
        }
        // The article part is a fixed page segment followed by type, id and title; newsType may be
        // null here.
        val subSourcePage = GaUtils.buildPath("新聞頁", newsType, newsId, title)

        // The screen name puts the article path under the source label; the !! throws if buildPath
        // returns null for the joined path.
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath(sourceNewsPage, subSourcePage)!!)
    }
}
