/*
 * Sends analytics events and screen views through the Tracker stored in GaDelegate.tracker.
 * Building this class is what creates that tracker from the app's XML configuration, so it must
 * happen before any hit can go out; every method reads the shared field and does nothing if it is
 * null. Event and raw-map hits are followed by a reset of the tracker's &cd and &cm keys, since
 * values set on a Tracker stay on it for later hits.
 */
package net.lantetix.phone.module.delegate

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import net.lantetix.phone.R

class GoogleAnalyticsTracker( applicationContext: Context) : GaDelegate.IGaTracker {

    companion object {
        /**
         * Overwrites the four &cd keys and the nine &cm keys with the same empty value. It is
         * called right after a send, so it affects only hits sent later.
         */
        fun clearCustomDimensions( tracker : Tracker) {
            val dimension = ""
            tracker.set("&cd1", dimension )
            tracker.set("&cd2", dimension )
            tracker.set("&cd3", dimension )
            tracker.set("&cd4", dimension )

            tracker.set("&cm1", dimension )
            tracker.set("&cm2", dimension )
            tracker.set("&cm3", dimension )
            tracker.set("&cm4", dimension )
            tracker.set("&cm5", dimension )
            tracker.set("&cm6", dimension )
            tracker.set("&cm7", dimension )
            tracker.set("&cm8", dimension )
            tracker.set("&cm9", dimension )
        }
    }

    init {
        val analytics = GoogleAnalytics.getInstance( applicationContext )
        GaDelegate.tracker = analytics.newTracker(R.xml.app_tracker)
    }

    var logTag: String = GaDelegate.TAG

    override fun easySend(category: String, action: String?, label: String?) {
        // An event needs an action, so a null action drops the whole hit; a null label only leaves
        // the label unset.
        if ( action == null ) {
            return
        }
        val builder = HitBuilders.EventBuilder()
        builder.setCategory(category).setAction(action)

        if ( label != null   ) {
            builder.setLabel(label)
        }

        val data = builder.build()

        val tmpTracker = GaDelegate.tracker
        tmpTracker?.let {
            it.send(data)
            clearCustomDimensions( it )

        }
    }

    override fun enableAdvertisingIdCollection(bEnable: Boolean) {
        GaDelegate.tracker?.enableAdvertisingIdCollection(bEnable)
    }

    override fun send(metricIndex: Int, hits: Map<String, String>) {
        val tracker = GaDelegate.tracker
        tracker?.let {
            it.send(hits)
            clearCustomDimensions( it )
        }

    }

    /**
     * GA 廣告追蹤參數
     * @param screenName 畫面名稱
     * @param campaignData 含 campaign 參數的網址
     */
    override fun sendGACampaign(screenName: String?, campaignData: String?) {
        if(screenName == null)
            return
        if(campaignData == null)
            return

        GaDelegate.tracker?.apply {
            setScreenName(screenName)
            // The campaign parameters are read from the URL in campaignData and attached to this
            // one screen view, which goes out under the screen name set just before.
            send(HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(campaignData).build())
        }
    }


    override fun sendScreen(screenName: String?) {
        if (screenName == null) {
            return
        }

        GaDelegate.tracker?.apply {
            setScreenName(screenName)
            send( HitBuilders.ScreenViewBuilder().build() )
        }
    }
}
