/*
 * Sends GA4 "setup" events and a screen view for the generic settings screen. Every event goes
 * through one private funnel, so all of them share the "setup" event name and differ only in their
 * parameter pairs. Click-only actions send just a name pair. Toggle actions also send the switch
 * state as an action id. The companion object gives callers one lazily created instance.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import kotlin.Pair
import net.lantetix.phone.kotlin.extension.toOnOff
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4GenericSettingsHelper {

    /**
     * The spread operator forwards the caller's pairs unchanged into Ga4Tracker's varargs. This
     * means each public method only has to decide which pairs to pass.
     */
    private fun logSetupEvent(vararg param: Pair<String, String>) {
        Ga4Tracker.logEvent("setup", *param)
    }

    /**
     * Click events send a single name pair and no action id.
     */
    fun logEventClearCache() {
        logSetupEvent("clearcache".toParamsNameOf())
    }

    fun logEventRevealMail() {
        logSetupEvent("revealemail".toParamsNameOf())
    }

    fun logEventRevealPhone() {
        logSetupEvent("revealphone".toParamsNameOf())
    }

    fun logEventSetUpContactus() {
        logSetupEvent("contactus".toParamsNameOf())
    }

    fun logEventSetUpFanClub() {
        logSetupEvent("fanclub".toParamsNameOf())
    }

    fun logEventSetUpLogin() {
        logSetupEvent("notlogin_login".toParamsNameOf())
    }

    /**
     * The Boolean becomes an on/off label through toOnOff and goes out as the action id. On and
     * off events therefore share the name "mobile" and differ only in that parameter.
     */
    fun logEventSetUpMobile(status: Boolean) {
        logSetupEvent(
                "mobile".toParamsNameOf(),
                status.toOnOff().toParamsActionIdOf()
        )
    }

    fun logEventSetUpPush(status: Boolean) {
        logSetupEvent(
                "push".toParamsNameOf(),
                status.toOnOff().toParamsActionIdOf()
        )
    }

    fun logEventSetUpRestricted(status: Boolean) {
        logSetupEvent(
                "restricted".toParamsNameOf(),
                status.toOnOff().toParamsActionIdOf()
        )
    }

    fun logEventSetUpSound(status: Boolean) {
        logSetupEvent(
                "sound".toParamsNameOf(),
                status.toOnOff().toParamsActionIdOf()
        )
    }

    fun logEventSetUpVibrate(status: Boolean) {
        logSetupEvent(
                "vibrate".toParamsNameOf(),
                status.toOnOff().toParamsActionIdOf()
        )
    }

    /**
     * The screen path is the single segment "設定", with no GaUtils path building.
     */
    fun logScreenGenericSettings(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "設定")
    }

    companion object {
        /**
         * One helper shared by the settings screens.
         */
        val instance: Ga4GenericSettingsHelper by lazy { Ga4GenericSettingsHelper() }
    }
}
