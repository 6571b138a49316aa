package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4MemberLoginHelper {

    /** 會員/登入，screen_view; nothing is logged without an activity. */
    fun logScreenMemberLogin(activity: FragmentActivity?) {
        activity ?: return
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("會員", "登入"))
    }
}
