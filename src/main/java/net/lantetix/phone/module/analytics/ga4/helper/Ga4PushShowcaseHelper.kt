package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

/**
 * GA4 helper of the push showcase screen.
 */
class Ga4PushShowcaseHelper {

    /**
     * The user chose to go to the push channel settings from the showcase.
     */
    fun logEventChannelChoose() {
        Ga4Tracker.logEvent("push",
                "showcase".toParamsNameOf(),
                "channel_choose".toParamsActionIdOf())
    }
}
