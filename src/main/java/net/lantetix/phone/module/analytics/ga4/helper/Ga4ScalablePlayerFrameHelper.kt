/*
 * Logs video tag searches from the scalable player. A search sends an event with a four-segment
 * path, closing sends an event with no parameters, and the tag search screen is named after the
 * search text.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4ScalablePlayerFrameHelper {

    fun logEventSearchVideoTag(
        className: String,
        previousVideoTitle: String,
        tag: String,
        newVideoTitle: String
    ) {
        // The class name goes through validGa4ParamOrNone before joining, while both titles and
        // the tag are passed as given; the !! below throws if buildPath returns null.
        val path = GaUtils.buildPath(
            className.validGa4ParamOrNone(),
            previousVideoTitle,
            tag,
            newVideoTitle
        )
        Ga4Tracker.logEvent(
            "search_videotag",
            path!!.toParamsPathOf()
        )
    }

    fun logEventSearchVideoTagClose() {
        Ga4Tracker.logEvent("search_videotag_close")
    }

    fun logScreenVideoTagSearch(activity: FragmentActivity, tagSearchText: String) {
        Ga4Tracker.logCurrentScreen(
            activity,
            GaUtils.buildPath("影音tag搜尋", tagSearchText)!!
        )
    }
}
