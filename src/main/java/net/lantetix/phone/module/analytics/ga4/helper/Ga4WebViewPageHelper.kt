/*
 * Logs GA4 screen views for tab news lists and web pages through Ga4Tracker.logCurrentScreen with
 * the held activity. logScreenWeb picks the path from the Ga4WebPage case. A Facebook comment page
 * keeps the real news type and id, while every other case puts "0/0" in their place. A null
 * buildPath result throws at the !!.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4SourceWebPage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.utils.GaUtils

class Ga4WebViewPageHelper(private val activity: FragmentActivity) {

    fun logScreenTabNewsList(tabName: String) {
        val screenName = GaUtils.buildPath(tabName, "新聞列表")
        Ga4Tracker.logCurrentScreen(activity, screenName!!)
    }

    fun logScreenWeb(ga4Args: Ga4WebPage, newsType: Short, newsId: String, title: String) {

        // Only the comment page uses newsType and newsId, and buildPath takes the Short type as it
        // is. Every other case goes to the when below, which has no else branch, so a new
        // Ga4WebPage subtype needs its own branch there to compile.
        if (ga4Args == Ga4WebPage.FbComment) {
            val screenName = GaUtils.buildPath(
                Ga4SourceWebPage.Comment.name,
                newsType,
                newsId,
                title
            )
            Ga4Tracker.logCurrentScreen(activity, screenName!!)

        } else {
            // Other pages use "0/0" in place of the news type and id
            val screenName =
                when (ga4Args) {
                    is Ga4WebPage.CoverageTag -> "Tag連結/0/0/${ga4Args.tagName}"
                    Ga4WebPage.FbComment -> GaUtils.buildPath(
                        Ga4SourceWebPage.Comment.name,
                        "0/0",
                        title
                    )
                    // Link, Push and RealTime take the title argument. Campaign and
                    // ShortcutCategory read their own fields instead, and CoverageTag is an
                    // interpolated string that skips buildPath and cannot be null.
                    Ga4WebPage.Push -> GaUtils.buildPath(
                        Ga4SourceWebPage.Push.name,
                        "0/0",
                        title
                    )
                    Ga4WebPage.RealTime -> GaUtils.buildPath(
                        Ga4SourceWebPage.Realtime.name,
                        "0/0",
                        title
                    )
                    is Ga4WebPage.Campaign -> GaUtils.buildPath(
                        Ga4SourceWebPage.LinkInternal.name,
                        "0/0",
                        ga4Args.title
                    )
                    is Ga4WebPage.ShortcutCategory -> GaUtils.buildPath(
                        Ga4SourceWebPage.ShortcueCategory.name,
                        "0/0",
                        ga4Args.shortcutCategoryTitle
                    )
                    Ga4WebPage.Link -> GaUtils.buildPath(
                        Ga4SourceWebPage.Link.name,
                        "0/0",
                        title
                    )
                }
            Ga4Tracker.logCurrentScreen(activity, screenName!!)
        }
    }
}
