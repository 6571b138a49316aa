package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.toParamsQuantityOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * 幫助產生 GA4 使用者滑動影片 相關 event 的類別
 */
class Ga4UserSwipeVideoHelper {

    /**
     * All four swipe events share the event name videolist, and the name parameter carries the
     * direction. The spread operator forwards the pairs as separate arguments.
     */
    private fun logVideoListEvent(vararg params: Pair<String, String>) {
        Ga4Tracker.logEvent(
            "videolist",
            *params
        )
    }

    /**
     * logEventVideoListSwipeRight
     *
     * 影片播放頁，使用者表達 like (右划)，event
     *
     * - [className] 頻道名
     * - [swipeCount] 累積喜歡該頻道的次數，第 x 次點 like
     *
     * path 會是【"頻道名/x"】
     * */
    fun logEventVideoListSwipeRight(className: String, swipeCount: Int) {
        // The count goes to buildPath as an Int. For example, className 頻道A with swipeCount 3
        // gives the 頻道名/x path from the doc above, with x = 3.
        logVideoListEvent(
            "swipe_right".toParamsNameOf(),
            (GaUtils.buildPath(className, swipeCount)!!).toParamsPathOf(),
        )
    }

    /**
     * logEventVideoListSwipeLeft
     *
     * 影片播放頁，使用者表達 dislike (左划)，event
     *
     * - [className] 頻道名
     * - [swipeCount] 累積不喜歡該頻道的次數，第 x 次點 skip
     *
     * path 會是【"頻道名/x"】
     * */
    fun logEventVideoListSwipeLeft(className: String, swipeCount: Int) {
        logVideoListEvent(
            "swipe_left".toParamsNameOf(),
            (GaUtils.buildPath(className, swipeCount)!!).toParamsPathOf()
        )
    }

    /**
     * logEventVideoListSwipeDown
     *
     * 影片播放頁，下划，event
     *
     * - [swipeCount] 累積下划次數，第 x 次 swipe down
     *
     * quantity 帶入【"x"】
     * */
    fun logEventVideoListSwipeDown(swipeCount: Int) {
        // Down and up swipes report the count as a quantity string, for example 5 becomes "5".
        // They carry no channel name.
        logVideoListEvent(
            "swipe_down".toParamsNameOf(),
            swipeCount.toString().toParamsQuantityOf()
        )
    }

    /**
     * logEventVideoListSwipeUp
     *
     * 影片播放頁，上划，event
     *
     * - [swipeCount] 累積上划次數，第 x 次 swipe up
     *
     * quantity 帶入【"x"】
     * */
    fun logEventVideoListSwipeUp(swipeCount: Int) {
        logVideoListEvent(
            "swipe_up".toParamsNameOf(),
            swipeCount.toString().toParamsQuantityOf()
        )
    }
}
