/*
 * Tracks the news search pages for one activity: screen views of the search and result pages, and
 * "search" events for popular, history and typed keywords and for leaving.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.kotlin.extension.toParamsKeywordOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf

/**
 * 新聞搜尋頁; the screens are logged on [activity]. Search events share the "search" event name.
 */
class Ga4SearchPagerHelper(private val activity: FragmentActivity) {

    /**
     * Common sender, so every search event shares the event name and differs only by its
     * parameters; e.g. return sends just its name.
     */
    private fun logSearchEvent(vararg params: Pair<String, String>) {
        Ga4Tracker.logEvent("search", *params)
    }

    /** 搜尋頁，screen_view */
    fun logScreenNewsSearch() {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("搜尋"))
    }

    /**
     * 搜尋結果頁，screen_view；screenType 0 為新聞分頁，1 為影音分頁
     */
    fun logScreenNewsSearchResult(screenType: Int) {
        // Any value other than 1 is treated as the news tab, e.g. 0 or 2 gives "新聞".
        val tab = if (screenType == 1) "影音" else "新聞"
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("搜尋結果", tab))
    }

    /** 熱門關鍵字 */
    fun logEventSearchPopular(keyword: String) =
        logSearchEvent("popular".toParamsNameOf(), keyword.toParamsKeywordOf())

    /** 搜尋紀錄 */
    fun logEventSearchHistory(keyword: String) =
        logSearchEvent("history".toParamsNameOf(), keyword.toParamsKeywordOf())

    /** 輸入關鍵字搜尋 */
    fun logEventSearchKeyword(keyword: String) =
        logSearchEvent("keyword".toParamsNameOf(), keyword.toParamsKeywordOf())

    /** 離開搜尋頁 */
    fun logEventSearchReturn() = logSearchEvent("return".toParamsNameOf())
}
