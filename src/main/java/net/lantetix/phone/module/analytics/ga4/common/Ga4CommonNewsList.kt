/*
 * Logs a standalone news list screen. Its path is built from the source's name, the fixed label
 * 獨立新聞列表 and the list title, in that order.
 */
package net.lantetix.phone.module.analytics.ga4.common

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4SourceNewsList
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

object Ga4CommonNewsList {

    fun logScreenSingleNewsList(
            activity: FragmentActivity,
            source: Ga4SourceNewsList,
            title: String
    ) {
        val pathEventContentPgEventMsgLoginNews = GaUtils.buildPath(
                source.name,
                "獨立新聞列表",
                title)

        Ga4Tracker.logCurrentScreen(
                activity,
                pathEventContentPgEventMsgLoginNews)
    }
}
