/*
 * Registers and unregisters a broadcast receiver on an activity for a given list of actions. Each
 * screen's event array holds only the connectivity change action.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

object BroadcastHelper {

    const val EVENT_ID_CONNECTIVITY_CHANGE: String = ConnectivityManager.CONNECTIVITY_ACTION

    val EVENTS_OF_PLAYER = arrayOf(EVENT_ID_CONNECTIVITY_CHANGE)

    val EVENTS_OF_TV_WALL_FRAGMENT = arrayOf(EVENT_ID_CONNECTIVITY_CHANGE)

    val EVENTS_OF_VIDEO_NEWS_FRAGMENT = arrayOf(EVENT_ID_CONNECTIVITY_CHANGE)

    val EVENTS_OF_EVENT_PLAYER = arrayOf(EVENT_ID_CONNECTIVITY_CHANGE)

    fun registerReceiver(activity: Activity, events: Array<String>, receiver: BroadcastReceiver) {
        val filter = IntentFilter()

        for (e in events) filter.addAction(e)

        // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver, while system
        // broadcasts are still delivered.
        ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregisterReceiver(activity: Activity, receiver: BroadcastReceiver) {
        // Must be paired with registerReceiver on the same activity. Unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        activity.unregisterReceiver(receiver)
    }
}
