/*
 * Tracks the member registration form: its screen view on the given activity, and a "member" event
 * when sign-up is finished.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4MemberInfoHelper {

    /** 會員/註冊（填寫會員資料），screen_view */
    fun logScreenRegister(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("會員", "註冊"))
    }

    /** 完成註冊 Button */
    fun logEventFinishSignup() {
        // Sends only the name "finish_signup", with no path or action id.
        Ga4Tracker.logEvent("member", "finish_signup".toParamsNameOf())
    }
}
