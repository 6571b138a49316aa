/*
 * Stand-in for the Google Analytics (Universal Analytics) SDK entry point
 * (com.google.android.gms.analytics.GoogleAnalytics). Not the real one: play-services-analytics 17.0.0
 * is served only as an empty wrapper whose -impl (the classes) is not served. It sends nothing; its
 * trackers keep their last hits in memory.
 */
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {

    /** The tracker configuration resource is not read: nothing is sent, so no tracking id is needed. */
    fun newTracker(configResId: Int): Tracker = Tracker()

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}
