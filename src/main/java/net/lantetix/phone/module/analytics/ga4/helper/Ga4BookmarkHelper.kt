/*
 * Sends GA4 analytics for the bookmark list: a screen view per tab, and a "bookmark" event when
 * the user taps to save from an empty list.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf

class Ga4BookmarkHelper {

    /**
     * 收藏列表，screen_view；title 為分頁名稱（新聞、影音）
     */
    fun logScreenBookmark(activity: FragmentActivity, title: String) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("收藏", title))
    }

    /**
     * 空的收藏列表上按「立即收藏」；bookmarkType 2 為影音，其他為新聞
     */
    fun logEventSaveNow(bookmarkType: Int) {
        // Any value other than 2 counts as news, e.g. 0 or 1 gives "新聞".
        val type = if (bookmarkType == 2) "影音" else "新聞"
        Ga4Tracker.logEvent("bookmark",
                "savenow".toParamsNameOf(),
                type.toParamsActionIdOf())
    }
}
