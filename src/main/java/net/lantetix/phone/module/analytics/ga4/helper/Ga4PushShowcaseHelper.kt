package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * GA4 helper of the push showcase screen (turned off by default).
 */
class Ga4PushShowcaseHelper {
    /** The user chose to set up push channels. */
    fun logEventChannelChoose() {
        Ga4Tracker.logEvent("setup", "push_showcase".toParamsNameOf())
    }
}
