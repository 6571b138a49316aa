package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4ServiceTermHelper {

    /**
     * 服務條款或隱私權政策，screen_view; the first segment tells whether it was opened from the
     * settings or from the member pages.
     */
    fun logScreenServiceTerm(activity: FragmentActivity, isFromSettings: Boolean, isPrivacyPolicy: Boolean) {
        val from = if (isFromSettings) "設定" else "會員"
        val page = if (isPrivacyPolicy) "隱私權政策" else "服務條款"
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath(from, page))
    }
}
