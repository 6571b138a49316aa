/*
 * Sends events through Firebase Analytics after initialize stores an instance. Until then both
 * logging methods do nothing, so earlier events are dropped, not queued.
 */
package net.lantetix.phone.module.analytics.ga4

import android.annotation.SuppressLint
import android.app.Application
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.logEvent
import app.util.LazyFactory
import net.lantetix.phone.app.view.activity.KoinDefinitionFactory

@StabilityInferred(parameters = 0)
object Ga4Tracker {

    private var analytics: FirebaseAnalytics? = null
    private val lazyInstance by LazyFactory.lazy(KoinDefinitionFactory.sendOnLabel)

    @SuppressLint("MissingPermission")
    fun initialize(application: Application) {
        analytics = FirebaseAnalytics.getInstance(application)
    }

    @MainThread
    fun logCurrentScreen(activity: FragmentActivity, screenName: String) {
        analytics?.let {
            // launchWhenResumed waits until the activity is RESUMED and is cancelled if its
            // lifecycle is destroyed first, so the screen view may never be sent.
            activity.lifecycleScope.launchWhenResumed {
                it.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                    param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                }
            }
        }
    }

    fun logEvent(event: String, vararg gaData: Pair<String, String>) {
        analytics?.let { firebaseAnalytics ->
            val parameters = ParametersBuilder()
            // Pairs are added in order; a repeated key keeps only its last value, because every
            // value goes into the same Bundle.
            gaData.forEach {
                parameters.param(it.first, it.second)
            }
            firebaseAnalytics.logEvent(event, parameters.bundle)
        }
    }
}
