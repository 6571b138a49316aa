/*
 * Logs navigation bar, channel list and realtime item events for the channel pager. The first
 * three send fixed event names with no parameters, while the rest send a path parameter.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4ChannelPagerHelper {

    fun logEventNavSearchClick() {
        Ga4Tracker.logEvent("newstop_navbar_search_click")
    }

    fun logEventNavChannelClick() {
        Ga4Tracker.logEvent("newstop_navbar_channel_click")
    }

    fun logEventNewsChannelClose() {
        Ga4Tracker.logEvent("newschannel_close")
    }

    fun logEventNewsLink(tabTitle: String, subChTitle: String) {
        // This path is joined by hand rather than built with GaUtils.buildPath. For example, tab X
        // and sub-channel Y give X/新聞列表/Y子頻道.
        val title = tabTitle + "/新聞列表/" + subChTitle + "子頻道"
        Ga4Tracker.logEvent("news_link", title.toParamsPathOf())
    }

    fun logEventRealTime(type: String,title: String) {
        var pathTitle = title
        // Types j, k and m put a page label in front of the title, and any other type sends the
        // bare title. For example, type j with title T gives the path built from 直播頁 and T.
        when(type) {
            "j" -> pathTitle = GaUtils.buildPath("直播頁", title)
            "k" -> pathTitle = GaUtils.buildPath("影音頁", title)
            "m" -> pathTitle = GaUtils.buildPath("簽到公版", title)
        }
        Ga4Tracker.logEvent("realtime", pathTitle.toParamsPathOf())
    }

    fun logEventClassShortcut(tabName: String) {
        val path: String = GaUtils.buildPath("類別捷徑", tabName)
        Ga4Tracker.logEvent("news_classshortcut",
                 path.toParamsPathOf())
    }
}
