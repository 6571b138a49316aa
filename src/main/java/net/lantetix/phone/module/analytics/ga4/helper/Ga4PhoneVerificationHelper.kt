/*
 * Tracks the phone verification screen: a screen view, skipped when the activity is null, and a
 * "member" event when the code is resent.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.kotlin.extension.toParamsNameOf

class Ga4PhoneVerificationHelper {

    /**
     * 會員/手機驗證，screen_view; nothing is logged without an activity.
     */
    fun logScreenPhoneVerification(activity: FragmentActivity?) {
        // Returns before anything is logged, since logCurrentScreen takes a non-null activity.
        activity ?: return
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("會員", "手機驗證"))
    }

    /** 重新發送驗證碼 */
    fun logEventResent() {
        Ga4Tracker.logEvent("member", "resent".toParamsNameOf())
    }
}
