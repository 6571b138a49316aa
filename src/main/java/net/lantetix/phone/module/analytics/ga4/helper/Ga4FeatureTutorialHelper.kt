/*
 * Tracks the feature-tutorial section of the settings: a screen view of the tutorial list and a
 * "setup" event for each tutorial opened.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.validGa4ParamOrNull

class Ga4FeatureTutorialHelper {

    /**
     * 設定/功能教學，screen_view
     */
    fun logScreenFeatureTutorials(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("設定", "功能教學"))
    }

    /**
     * 點擊一則功能教學；path 為【功能教學/標題】
     */
    fun logEventFeatureTutorials(title: String?) {
        // The title goes through validGa4ParamOrNull first, so a null title is handed to buildPath
        // rather than rejected here.
        Ga4Tracker.logEvent("setup",
                "tutorials".toParamsNameOf(),
                GaUtils.buildPath("功能教學", title.validGa4ParamOrNull()).toParamsPathOf())
    }
}
