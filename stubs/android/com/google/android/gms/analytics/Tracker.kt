/*
 * Stand-in for com.google.android.gms.analytics.Tracker (see GoogleAnalytics: the SDK's classes are not
 * served). A hit is the tracker's own fields merged with the hit's, as the real tracker builds it; the
 * last hits are kept in memory and nothing is sent.
 */
package com.google.android.gms.analytics

class Tracker internal constructor() {

    private val fields = HashMap<String, String>()

    private val hits = ArrayDeque<Map<String, String>>()

    /** The hits sent so far, oldest first, at most [MAX_HITS] of them. */
    val lastHits: List<Map<String, String>>
        get() = synchronized(hits) { hits.toList() }

    /** The value stays on the tracker and goes with every later hit. */
    fun set(key: String, value: String) {
        synchronized(fields) { fields[key] = value }
    }

    fun setScreenName(screenName: String) = set("&cd", screenName)

    fun enableAdvertisingIdCollection(enabled: Boolean) = set("&ate", if (enabled) "1" else "0")

    fun send(params: Map<String, String>) {
        val hit = synchronized(fields) { fields + params }
        synchronized(hits) {
            if (hits.size == MAX_HITS) hits.removeFirst()
            hits.addLast(hit)
        }
    }

    private companion object {
        const val MAX_HITS = 100
    }
}
