/*
 * Logs an "ad" event named "dynamic_ad", carrying the tapped block's id, each time a dynamic ad
 * banner is clicked.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4EmiBannerHelper {

    /**
     * 點擊動態廣告 banner；id 為被點的區塊 id
     */
    fun logEventDynamicAd(id: String) {
        Ga4Tracker.logEvent("ad",
                "dynamic_ad".toParamsNameOf(),
                id.toParamsIdOf())
    }
}
