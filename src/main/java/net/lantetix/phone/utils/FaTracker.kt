/*
 * A singleton whose methods take activities, screen names, events and bundles but do nothing with
 * them. It still builds a pending-event sender and a main-looper Handler when the object is first
 * accessed.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.PendingAnalyticsEventSender

// Analytics reporting is disabled; the public methods are no-ops.
object FaTracker {
    /**
     * The sender is given consumePendingScreen as its callback, whose body is empty.
     */
    private val pendingEventSender = PendingAnalyticsEventSender(::consumePendingScreen)
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun consumePendingScreen(activity: Activity, screenName: String) {
    }

    fun initialize(application: Application) {
    }

    /**
     * Callers are expected to invoke this on the main thread.
     */
    @MainThread
    fun setCurrentScreen(activity: FragmentActivity, screenName:String) {
    }

    fun logEvent(event: String, label: String? = null) {
    }

    fun logCustomEvent(event: String, bundle: Bundle) {
    }
}
