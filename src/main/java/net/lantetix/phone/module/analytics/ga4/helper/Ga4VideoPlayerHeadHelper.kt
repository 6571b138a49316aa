/*
 * Sends GA4 "video" events named "save" or "unsave" through Ga4Tracker.logEvent, each with a path
 * of class name, a fixed "影音" segment, id and title. It holds no activity because it logs no
 * screens, and a null buildPath result throws at the !!.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4VideoPlayerHeadHelper {

    fun logEventVideoSave(className: String, id: String, title: String) {
        Ga4Tracker.logEvent(
            "video",
            "save".toParamsNameOf(),
            GaUtils.buildPath(className, "影音", id, title)!!.toParamsPathOf()
        )
    }

    fun logEventVideoUnsave(className: String, id: String, title: String) {
        Ga4Tracker.logEvent(
            "video",
            "unsave".toParamsNameOf(),
            GaUtils.buildPath(className, "影音", id, title)!!.toParamsPathOf()
        )
    }
}
