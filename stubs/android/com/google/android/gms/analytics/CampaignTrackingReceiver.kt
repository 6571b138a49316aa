/*
 * Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver, the receiver of the store's
 * INSTALL_REFERRER broadcast (see GoogleAnalytics: the SDK's classes are not served). Nothing is sent
 * here, so the referrer is taken and dropped.
 */
package com.google.android.gms.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class CampaignTrackingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = Unit
}
