/*
 * Chooses which analytics tracker the app uses and holds the single shared Tracker that the real
 * implementation sends through. create either builds a GoogleAnalyticsTracker, whose constructor
 * fills tracker, or returns an object whose methods all do nothing, so callers can report events
 * without checking whether tracking is enabled.
 */
package net.lantetix.phone.module.delegate

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.analytics.Tracker

@StabilityInferred(parameters = 0)
object GaDelegate {

    internal val TAG = GaDelegate::class.java.simpleName

    interface IGaTracker{
        fun enableAdvertisingIdCollection(bEnable: Boolean)
        fun easySend(category: String, action: String?, label: String?)
        fun send(metricIndex: Int, hits: Map<String, String>)
        fun sendGACampaign(screenName: String?, campaignData: String?)
        fun sendScreen(screenName: String?)
    }

    /**
     * Each GoogleAnalyticsTracker constructor writes this field and replaces any earlier value. It
     * stays null until one is built, and every send in GoogleAnalyticsTracker is skipped while it
     * is null.
     */
    var tracker: Tracker? = null

    fun create(enableTracker: Boolean ,applicationContext: Context,
               logTag: String): IGaTracker {
        return  if ( enableTracker ) {
            GoogleAnalyticsTracker( applicationContext ).also { it.logTag = logTag }
        } else {
            object: IGaTracker {
                override fun easySend(category: String, action: String?, label: String?) {
                }

                override fun enableAdvertisingIdCollection(bEnable: Boolean) {
                }

                override fun send(metricIndex: Int, hits: Map<String, String>) {
                }

                override fun sendGACampaign(screenName: String?, campaignData: String?) {
                }

                override fun sendScreen(screenName: String?) {
                }

            }
        }
    }

}
