/*
 * Tracks the forgot-password screen: its screen view, the send button, the chosen recovery method
 * and the email retrieval send, each as a "member" event.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.app.view.fragment.member.FindPasswordMethod
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf

class Ga4FindEmailPasswordHelper {

    /** 會員/忘記密碼，screen_view */
    fun logScreenFindEmailPassword(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("會員", "忘記密碼"))
    }

    /** 送出 Button */
    fun logButtonFindPassword(activity: FragmentActivity) {
        Ga4Tracker.logEvent("member", "findpassword_send".toParamsNameOf())
    }

    /** 以哪種方式找回密碼：email 或 phone */
    fun logEventFindPassword(activity: FragmentActivity, method: FindPasswordMethod) {
        // Any method other than Email is reported as "phone".
        val methodName = if (method == FindPasswordMethod.Email) "email" else "phone"
        // The method goes in as the action id under the "findpassword" name.
        Ga4Tracker.logEvent("member",
                "findpassword".toParamsNameOf(),
                methodName.toParamsActionIdOf())
    }

    /** 以 email 取回密碼的送出 Button */
    fun logEventRetrievePW() {
        // Separate from findpassword_send, which the generic send button logs.
        Ga4Tracker.logEvent("member", "retrievepw".toParamsNameOf())
    }
}
