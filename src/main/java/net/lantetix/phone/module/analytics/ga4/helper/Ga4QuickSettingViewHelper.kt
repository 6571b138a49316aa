/*
 * Logs which player gesture setting was used, as a "video" event with the name "gesture".
 */
package net.lantetix.phone.module.analytics.ga4.helper

import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4QuickSettingViewHelper {

    /**
     * 播放器手勢設定（亮度、音量、進度）
     */
    fun logEventPlayerSetting(setting: GaEvent.EasyEvent.Setting) {
        // Maps each setting to its action id, e.g. Audio is sent as "volume"; any other setting
        // returns before logging.
        val actionId = when (setting) {
            GaEvent.EasyEvent.Setting.Brightness -> "brightness"
            GaEvent.EasyEvent.Setting.Audio -> "volume"
            GaEvent.EasyEvent.Setting.Timeline -> "timeline"
            else -> return
        }
        Ga4Tracker.logEvent("video",
                "gesture".toParamsNameOf(),
                actionId.toParamsActionIdOf())
    }
}
