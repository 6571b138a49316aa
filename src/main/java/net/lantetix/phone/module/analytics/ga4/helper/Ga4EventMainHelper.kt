/*
 * Logs a realtime event for a vote activity, with a path of the fixed 投票活動 label, the given name
 * and the title.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4EventMainHelper {
    private val voteLabel: String = "投票活動"
    fun logEventVoteRealTime(name: String, title: String) {
        val pathTitle: String = GaUtils.buildPath(voteLabel, name, title)
        Ga4Tracker.logEvent("realtime", pathTitle.toParamsPathOf())
    }
}
