/*
 * Forwards analytics calls from web content to Ga4Tracker. An event name and a JSON array of
 * key/value objects become one event with string pairs, and a screen name is logged for the given
 * activity.
 */
package net.lantetix.phone.module.analytics.ga4.common

import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.responsevo.Ga4EventJsBridgeRespVo
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

object Ga4CommonJsBridge {

    fun logEvent(event: String?, params: String?) {
        // A null event name logs nothing.
        if (event == null) return
        val types = object : TypeToken<List<Ga4EventJsBridgeRespVo>>() {}.type

        // A null key or value becomes an empty string. If parsing gives null, the event is still
        // logged with no parameters.
        val bundle: Array<Pair<String, String>> = EtGsonUtils.fromJson<List<Ga4EventJsBridgeRespVo>>(params, types)
                ?.map {
                    (it.key ?: "") to (it.value ?: "")
                }
                ?.toTypedArray()
                ?: arrayOf()
        Ga4Tracker.logEvent(event, *bundle)
    }

    fun logScreen(activity: FragmentActivity, screenName: String) {
        Ga4Tracker.logCurrentScreen(activity, screenName)
    }
}
