/*
 * Logs the invoice winning-numbers screen as a screen view, and does nothing when the activity is
 * null.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4PrizeNumbersPagerHelper {

    /** 統一發票/中獎號碼，screen_view; nothing is logged without an activity. */
    fun logScreenPrizeNumbersPager(activity: FragmentActivity?) {
        activity ?: return
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("統一發票", "中獎號碼"))
    }
}
