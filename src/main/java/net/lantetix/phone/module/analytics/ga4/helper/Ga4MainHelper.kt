/*
 * Logs app-level GA4 events: the first app launch, with no parameters, and declining the version
 * update prompt.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4MainHelper {

    /**
     * 第一次開啟 App
     */
    fun logEventFirstOpen() {
        Ga4Tracker.logEvent("first_open_app")
    }

    /** 版本更新提示：不同意更新 */
    fun logEventVersionUpdateDisagree() {
        Ga4Tracker.logEvent("version_update", "disagree".toParamsNameOf())
    }
}
