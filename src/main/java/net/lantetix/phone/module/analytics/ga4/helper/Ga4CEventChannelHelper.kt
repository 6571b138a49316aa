/*
 * Logs the video event channel screen, with a path of the fixed 影音 label followed by the selected
 * tab name.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4CEventChannelHelper {


    fun logScreenCEventChannel(activity: FragmentActivity, tabName: String) {
        val eventChannelPageGaPath: String = GaUtils.buildPath("影音", tabName)
        Ga4Tracker.logCurrentScreen(activity, eventChannelPageGaPath)
    }
}
