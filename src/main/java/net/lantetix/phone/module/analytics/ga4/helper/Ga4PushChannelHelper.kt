/*
 * Logs per-channel push toggles as a "setup" event that carries the channel's id and name as a
 * path and the on/off state as its action id. It also records the per-channel push settings
 * screen.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4PushChannelHelper {
    fun logEventChannelPushOn(isOn: Boolean, id: String, channelName: String) {
        // The path joins the id and then the channel name; the !! below throws if buildPath
        // returns null.
        val path = GaUtils.buildPath(id, channelName)
        val onOff = isOn.toOnOff()
        Ga4Tracker.logEvent(
            "setup",
            "channelpush".toParamsNameOf(),
            path!!.toParamsPathOf(),
            onOff.toParamsActionIdOf()
        )
    }

    fun logScreenPushChannel(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "設定/分頻道推播通知")
    }
}
