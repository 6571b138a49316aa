/*
 * Stand-in for com.google.android.gms.analytics.HitBuilders (see GoogleAnalytics: the SDK's classes are
 * not served). The builders make the parameter maps a Tracker sends, with the measurement-protocol keys
 * (&t, &ec, &ea, &el, &cdN, &cmN and the campaign keys).
 */
package com.google.android.gms.analytics

import java.net.URLDecoder

class HitBuilders {

    open class HitBuilder<T : HitBuilder<T>> internal constructor() {

        private val params = HashMap<String, String>()

        @Suppress("UNCHECKED_CAST")
        protected fun put(key: String, value: String): T {
            params[key] = value
            return this as T
        }

        fun setCustomDimension(index: Int, dimension: String): T = put("&cd$index", dimension)

        fun setCustomMetric(index: Int, metric: Float): T = put("&cm$index", metric.toString())

        /** Reads the utm_* parameters (and gclid) of the url's query into the campaign keys. */
        fun setCampaignParamsFromUrl(url: String): T {
            url.substringAfter('?').split('&').forEach { pair ->
                val key = CAMPAIGN_KEYS[pair.substringBefore('=')] ?: return@forEach
                put(key, URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8"))
            }
            @Suppress("UNCHECKED_CAST")
            return this as T
        }

        fun build(): Map<String, String> = HashMap(params)
    }

    class EventBuilder : HitBuilder<EventBuilder>() {
        init {
            put("&t", "event")
        }

        fun setCategory(category: String): EventBuilder = put("&ec", category)

        fun setAction(action: String): EventBuilder = put("&ea", action)

        fun setLabel(label: String): EventBuilder = put("&el", label)
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>() {
        init {
            put("&t", "screenview")
        }
    }

    private companion object {
        val CAMPAIGN_KEYS = mapOf(
            "utm_campaign" to "&cn",
            "utm_source" to "&cs",
            "utm_medium" to "&cm",
            "utm_term" to "&ck",
            "utm_content" to "&cc",
            "utm_id" to "&ci",
            "gclid" to "&gclid"
        )
    }
}
