/*
 * Records GA4 analytics for the video player body: action, follow, program-intro and related-video
 * events go to Ga4Tracker.logEvent. logScreenVideoPlayerBody maps the referrer that opened the
 * video to a screen-path prefix and logs it with the held activity through
 * Ga4Tracker.logCurrentScreen. The comment-page and related-video clicks share the private
 * logEventVideoAction, which sends a "video" event named "layout" that carries the clicked label
 * as action id. Paths come from GaUtils.buildPath and are forced with !!, so a null return throws.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNone
import net.lantetix.phone.module.analytics.ga4.Ga4SourceVideoPage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.utils.GaUtils

class Ga4VideoPlayerBodyHelper(private val activity: FragmentActivity) {

    fun logEventCommentPageClicked() {
        logEventVideoAction("留言頁")
    }

    /**
     * Follow and unfollow build the path by plain string concatenation rather than buildPath, so
     * the program label is joined to the subcategory text with no separator and no !! check.
     */
    fun logEventLiveProgramFollow(subcategoryText: String) {
        Ga4Tracker.logEvent(
            "live",
            "program_follow".toParamsNameOf(),
            (subcategoryText.validGa4ParamOrNone() + "節目介紹").toParamsPathOf()
        )
    }

    fun logEventLiveProgramUnfollow(subcategoryText: String) {
        Ga4Tracker.logEvent(
            "live",
            "program_unfollow".toParamsNameOf(),
            (subcategoryText.validGa4ParamOrNone() + "節目介紹").toParamsPathOf()
        )
    }

    /**
     * Collapse and expand differ only in the name parameter, and both use a three-segment path of
     * class name, video id and title.
     */
    fun logEventProgramIntroCollapse(className: String, videoId: String, videoTitle: String) {
        Ga4Tracker.logEvent(
            "programintroduction",
            "collapse".toParamsNameOf(),
            GaUtils.buildPath(className, videoId, videoTitle)!!.toParamsPathOf()
        )
    }

    fun logEventProgramIntroExpand(className: String, videoId: String, videoTitle: String) {
        Ga4Tracker.logEvent(
            "programintroduction",
            "expand".toParamsNameOf(),
            GaUtils.buildPath(className, videoId, videoTitle)!!.toParamsPathOf()
        )
    }

    fun logEventRelatedVideoPageClicked() {
        logEventVideoAction("相關影片")
    }

    /**
     * buildPath receives the Long id as it is, unlike the String ids in the other methods.
     */
    fun logEventRelatedVideos(channelName: String, id: Long, title: String) {
        Ga4Tracker.logEvent(
            "video",
            "relatedvideos".toParamsNameOf(),
            GaUtils.buildPath(channelName, id, title)!!.toParamsPathOf()
        )
    }

    fun logScreenVideoPlayerBody(
        ga4Type: Ga4VideoReferrer?,
        videoId: String,
        videoTitle: String
    ) {
        // With no referrer there is no prefix to build, so the screen view is skipped entirely.
        if (ga4Type == null) return
        // Each branch yields only the referrer prefix, and the let then appends the "影音頁" segment,
        // the video id and the title. A Channel referrer named "X" becomes
        // buildPath(buildPath("X"), "影音頁", videoId, videoTitle). A null prefix or a null final
        // path throws at the !!.
        val screenName: String =
            when (ga4Type) {
                is Ga4VideoReferrer.Channel -> {
                    GaUtils.buildPath(ga4Type.channelName)
                }
                is Ga4VideoReferrer.SubChannel -> {
                    GaUtils.buildPath(
                        ga4Type.channelName,
                        ga4Type.tabName + "子頻道"
                    )
                }
                is Ga4VideoReferrer.Coverage -> {
                    // Coverage uses its own name directly, without buildPath.
                    ga4Type.name
                }
                Ga4VideoReferrer.Bookmark -> {
                    Ga4SourceVideoPage.Bookmark.name
                }
                Ga4VideoReferrer.DeepLink -> {
                    Ga4SourceVideoPage.Deeplink.name
                }
                is Ga4VideoReferrer.Push -> {
                    Ga4SourceVideoPage.Push.name
                }
                is Ga4VideoReferrer.Realtime -> {
                    Ga4SourceVideoPage.Realtime.name
                }
                Ga4VideoReferrer.NewsSearch -> {
                    "新聞搜尋結果頁"
                }
                Ga4VideoReferrer.TagSearch -> {
                    "影音tag搜尋"
                }
                is Ga4VideoReferrer.EventVideo -> {
                    // The event and channel branches all start with the fixed "影音" segment. Only
                    // the channel and class names pass through validGa4ParamOrNone, while
                    // eventName and tabName go in unchanged.
                    GaUtils.buildPath("影音", ga4Type.eventName, ga4Type.tabName)
                }
                is Ga4VideoReferrer.VideoChannel -> {
                    GaUtils.buildPath("影音", "頻道", ga4Type.channelName.validGa4ParamOrNone())
                }
                is Ga4VideoReferrer.AllVideoChannel -> {
                    GaUtils.buildPath("影音", "全部頻道", ga4Type.channelName.validGa4ParamOrNone())
                }
                is Ga4VideoReferrer.EventVideoChannel -> {
                    GaUtils.buildPath(
                        "影音",
                        ga4Type.eventName,
                        ga4Type.tabName,
                        ga4Type.channelName.validGa4ParamOrNone()
                    )
                }
                is Ga4VideoReferrer.NewsVideoProgramTag -> {
                    GaUtils.buildPath(
                        "新聞影音列表",
                        ga4Type.className.validGa4ParamOrNone()
                    )
                }
                // Unknown referrer types are not tracked
                else -> return
            }!!.let { GaUtils.buildPath(it, "影音頁", videoId, videoTitle)!! }
        Ga4Tracker.logCurrentScreen(activity, screenName)
    }

    private fun logEventVideoAction(actionId: String) {
        Ga4Tracker.logEvent(
            "video",
            "layout".toParamsNameOf(),
            actionId.toParamsActionIdOf()
        )
    }
}
