/*
 * Logs the member profile screen as a GA4 screen view on the given activity.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4ProfileHelper {

    /** 會員/個人資料，screen_view */
    fun logScreenProfile(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("會員", "個人資料"))
    }
}
