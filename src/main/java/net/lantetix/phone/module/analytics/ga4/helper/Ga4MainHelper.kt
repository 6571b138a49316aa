package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4MainHelper {

    /**
     * 第一次開啟 App
     */
    fun logEventFirstOpen() {
        Ga4Tracker.logEvent("first_open_app")
    }
}
