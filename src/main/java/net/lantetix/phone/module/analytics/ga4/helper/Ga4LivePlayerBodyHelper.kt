/*
 * Reports a screen view for the live player page. It maps how the user arrived, a Ga4LiveReferrer,
 * to a Ga4SourceLivePage. That page's name then becomes the first segment of a four-part GaUtils
 * path, ahead of "直播頁", the video id and the title.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4SourceLivePage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4LivePlayerBodyHelper {

    fun logScreenLivePlayerBody(
            activity: FragmentActivity,
            ga4Type: Ga4LiveReferrer,
            videoId: String,
            videoTitle: String
    ) {
        // The when has no else branch, so it must cover every Ga4LiveReferrer subtype. Adding one
        // breaks the build until it is mapped here.
        val sourcePage = when (ga4Type) {
            is Ga4LiveReferrer.DeepLink -> Ga4SourceLivePage.Deeplink
            is Ga4LiveReferrer.Push -> Ga4SourceLivePage.Push
            is Ga4LiveReferrer.Realtime -> Ga4SourceLivePage.Realtime
            is Ga4LiveReferrer.Live -> Ga4SourceLivePage.Video
        }

        val path = GaUtils.buildPath(
                sourcePage.name,
                "直播頁",
                videoId,
                videoTitle
        )
        Ga4Tracker.logCurrentScreen(activity, path)
    }
}
