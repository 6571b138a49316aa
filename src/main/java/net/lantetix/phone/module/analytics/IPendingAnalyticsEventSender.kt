package net.lantetix.phone.module.analytics

import android.app.Application
import androidx.fragment.app.FragmentActivity

/**
 * Holds analytics screens set before their activity is resumed and sends them once it is.
 * Registered as activity lifecycle callbacks.
 */
interface IPendingAnalyticsEventSender : Application.ActivityLifecycleCallbacks {

    fun setPendingScreen(activity: FragmentActivity, screenName: String)
}
