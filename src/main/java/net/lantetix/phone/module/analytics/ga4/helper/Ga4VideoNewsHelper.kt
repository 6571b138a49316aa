/*
 * Sends video-news events to Ga4Tracker.logEvent, and screen views with the held activity to
 * Ga4Tracker.logCurrentScreen, each built from caller values by GaUtils.buildPath. Every buildPath
 * result is forced with !!, so a null return throws.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4VideoNewsHelper(private val activity: FragmentActivity) {

    fun logEventVideoFrom(videoTitle: String) {
        Ga4Tracker.logEvent(
            "video_from",
            GaUtils.buildPath("新聞影音列表", videoTitle)!!.toParamsPathOf()
        )
    }

    /**
     * Differs from logEventVideoListShare only in the name parameter.
     */
    fun logEventVideoListMsg(className: String, videoId: String, videoTitle: String) {
        Ga4Tracker.logEvent(
            "videolist",
            "msg".toParamsNameOf(),
            GaUtils.buildPath(className, videoId, videoTitle)!!.toParamsPathOf()
        )
    }

    fun logEventVideoListShare(className: String, videoId: String, videoTitle: String) {
        Ga4Tracker.logEvent(
            "videolist",
            "share".toParamsNameOf(),
            GaUtils.buildPath(className, videoId, videoTitle)!!.toParamsPathOf()
        )
    }

    /**
     * isDelay only picks the second label, and the type segment always comes from
     * videoType2Name(0).
     */
    fun logScreenVideoNews(isDelay: Boolean, tabName: String, videoId: String, videoTitle: String) {
        val path = GaUtils.buildPath(
            tabName,
            if (isDelay) {
                "五秒後計算"
            } else {
                "一播即計算"
            },
            GaUtils.videoType2Name(0),
            videoId,
            videoTitle
        )
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }

    fun logScreenVideoNewsList(tabName: String, subChannelTitle: String? = null) {
        // A subchannel adds a third segment with "子頻道" appended directly, so "A" and "B" give
        // buildPath("A", "影音列表", "B子頻道"). A null subchannel keeps two segments.
        val path = if (subChannelTitle != null) {
            GaUtils.buildPath(tabName, "影音列表", subChannelTitle + "子頻道")
        } else {
            GaUtils.buildPath(tabName, "影音列表")
        }
        Ga4Tracker.logCurrentScreen(activity, path!!)
    }
}
