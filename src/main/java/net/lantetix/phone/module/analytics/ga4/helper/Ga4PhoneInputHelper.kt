/*
 * Tracks the phone number entry screen: its screen view, and the buttons for requesting a code,
 * logging in, and opening the terms or privacy policy.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.kotlin.extension.toParamsNameOf

/**
 * 會員手機號碼輸入頁；events share the "member" event name.
 */
class Ga4PhoneInputHelper {

    /**
     * Every button logger goes through here, e.g. logEventTerms sends "member" with name "terms".
     */
    private fun logMemberEvent(name: String) {
        Ga4Tracker.logEvent("member", name.toParamsNameOf())
    }

    fun logScreenPhoneInput(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("會員", "手機號碼輸入"))
    }

    /** 取得驗證碼 Button */
    fun logEventGetIdCode() = logMemberEvent("get_idcode")

    /** 已有帳號，登入 */
    fun logEventLogin() = logMemberEvent("login")

    /** 服務條款 */
    fun logEventTerms() = logMemberEvent("terms")

    /** 隱私權政策 */
    fun logEventPrivacy() = logMemberEvent("privacy")
}
