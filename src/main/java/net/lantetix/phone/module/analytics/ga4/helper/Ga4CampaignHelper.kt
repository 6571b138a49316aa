/*
 * Logs a "menu" event when a campaign channel is tapped in the menu.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNull
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4CampaignHelper {

    /**
     * 選單頁點擊活動頻道；path 為【選單/活動名稱】
     */
    fun logEventActChannel(title: String?) {
        // The title goes through validGa4ParamOrNull before buildPath puts it after "選單".
        Ga4Tracker.logEvent("menu",
                "act_channel".toParamsNameOf(),
                GaUtils.buildPath("選單", title.validGa4ParamOrNull()).toParamsPathOf())
    }
}
