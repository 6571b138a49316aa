package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * GA4 helper of the push showcase screen.
 */
class Ga4PushShowcaseHelper {

    /**
     * The showcase's enable button: the user goes on to choose push channels.
     */
    fun logEventChannelChoose() {
        Ga4Tracker.logEvent("setup", "channelpush_showcase".toParamsNameOf())
    }
}
