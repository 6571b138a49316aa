/*
 * Tracks the member login screen: its screen view and the login, sign-up, forgot-password and skip
 * buttons, each a "member" event told apart by its name.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4MemberLoginHelper {

    /** 會員/登入，screen_view; nothing is logged without an activity. */
    fun logScreenMemberLogin(activity: FragmentActivity?) {
        activity ?: return
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("會員", "登入"))
    }

    /**
     * Shared by the four button loggers so they differ only in the name value, e.g. logEventSkip
     * sends "member" with name "skip".
     */
    private fun logMemberEvent(name: String) {
        Ga4Tracker.logEvent("member", name.toParamsNameOf())
    }

    /** 登入 Button */
    fun logEventLogin() = logMemberEvent("login")

    /** 註冊 Button */
    fun logEventSignup() = logMemberEvent("signup")

    /** 忘記密碼 */
    fun logEventForgotPW() = logMemberEvent("forgotpw")

    /** 略過登入 */
    fun logEventSkip() = logMemberEvent("skip")
}
