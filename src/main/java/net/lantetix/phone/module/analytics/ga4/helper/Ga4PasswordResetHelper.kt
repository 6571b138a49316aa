/*
 * Logs the member password-reset screen as a GA4 screen view on the given activity.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4PasswordResetHelper {

    /** 會員/重設密碼，screen_view */
    fun logScreenPasswordReset(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("會員", "重設密碼"))
    }
}
