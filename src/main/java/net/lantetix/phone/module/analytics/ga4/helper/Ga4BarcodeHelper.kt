/*
 * Logs the barcode-scan screen of the invoice section as a GA4 screen view on the given activity.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4BarcodeHelper {

    /**
     * 統一發票/掃描對獎，screen_view
     */
    fun logScreenBarcode(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("統一發票", "掃描對獎"))
    }
}
