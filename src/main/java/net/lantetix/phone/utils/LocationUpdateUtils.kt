/*
 * Starts one-shot location requests for a list of providers, at most once per round, and only
 * after the stored update expiry time has passed. getCurrentLocation picks one of three request
 * paths by platform level: a LocationCompat request with a duration limit,
 * LocationManager.getCurrentLocation with a CancellationSignal, or requestSingleUpdate with a
 * listener. The last two paths use scheduleTimeout to post a CallbackRunnable on the calling
 * thread's Handler after timeoutMillis. RequestNewLocationListener clears that Handler's pending
 * work once a fix arrives. providerStatus and roundStartMillis persist across calls and decide
 * whether a new round may start.
 */
package net.lantetix.phone.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper

import androidx.annotation.RequiresPermission

import animation.LocationCallbackListener

import callback.CallbackRunnable

import compat.LocationCompat

import java.util.concurrent.Executors

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import app.core.LocationCallbackConsumer
import app.core.LocationExpiryCallback

import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.DateTimeManager

object LocationUpdateUtils {
    private val longTimeoutMillis = 30.minutes.inWholeMilliseconds
    /**
     * Equals 30,000 ms. It is the request duration on the newest path, the delay before the posted
     * task on the other two paths, and the minimum gap between rounds.
     */
    private val timeoutMillis = 30.seconds.inWholeMilliseconds // 取得位置逾期強制 cancel 時間

    /**
     * Fetched once when the object is first initialized. updateExpiredTime is read from it again
     * on every call.
     */
    private val locationPref: IEtPreference.ILocationPref = EtProvider.preference.location()
    /**
     * Maps each provider to true once a request for it has started. A new round starts only when
     * no entry is true or when timeoutMillis has passed since the last round started.
     */
    private val providerStatus = HashMap<String, Boolean>(4)
    /**
     * Holds the start time of the last round, taken from DateTimeManager. It is 0 until the first
     * round, so the first gap check always passes.
     */
    private var roundStartMillis = 0L

    /**
     * 取得定位
     *
     * @param lms         LocationManager
     * @param providers  user permission ok and can use
     */
    @RequiresPermission(anyOf = [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION])
    fun getCurrentLocation(lms: LocationManager, providers: List<String>) {
        // This one timestamp serves the expiry check, the round-gap check and each callback's
        // request time.
        val requestMillis = DateTimeManager.getCurrentTimeInMillis()

        // Before the stored expiry time nothing is requested and no state changes. For example,
        // with updateExpiredTime at 10,000, a call at 9,999 simply returns.
        if (requestMillis >= locationPref.updateExpiredTime) {
            // Any provider still marked true from an earlier round within timeoutMillis skips the
            // whole call, so repeated calls don't stack requests. clear() drops providers that
            // aren't passed this time.
            if (providerStatus.values.none { it } || requestMillis - roundStartMillis >= timeoutMillis) {
                // This branch is also reached when a provider is still true but the gap has
                // passed. For example, with roundStartMillis 100,000, a call at 130,000 starts a
                // new round, while a call at 120,000 would have been skipped.
                providerStatus.clear()
                roundStartMillis = requestMillis
                // Each provider is marked true before its request and flipped to false if the
                // request throws. If every provider fails, the next call can start a new round at
                // once.
                for (provider in providers) {
                    providerStatus[provider] = true

                    // A new callback is made for each provider and carries this round's request
                    // time.
                    val callback = LocationExpiryCallback(provider, requestMillis)
                    try {
                        // On this path the request itself ends after timeoutMillis, so no Handler
                        // task is scheduled.
                        if (EtEnvironment.isAtLeastVersionS) {
                            // Runs before the builder and request calls in this branch, on every
                            // call.
                            LocationCompat.ensureInitialized()
                            val request = LocationCompat.newRequestBuilder()
                                .setDurationMillis(timeoutMillis)
                                .build()
                            LocationCompat.requestLocationUpdates(
                                lms,
                                provider,
                                request,
                                Executors.newSingleThreadExecutor(),
                                LocationCallbackListener(callback, 1)
                            )
                        } else {
                            // This is the calling thread's Looper. If the thread has none, handler
                            // is null, scheduleTimeout posts nothing, and requestSingleUpdate
                            // receives a null looper.
                            val looper = Looper.myLooper()
                            val handler = looper?.let { Handler(it) }

                            if (EtEnvironment.isAtLeastVersionR) {
                                // The same signal goes to getCurrentLocation and to the scheduled
                                // task, so both refer to this one request.
                                val cancellationSignal = CancellationSignal()

                                lms.getCurrentLocation(
                                    provider,
                                    cancellationSignal,
                                    Executors.newSingleThreadExecutor(),
                                    LocationCallbackConsumer(callback, handler)
                                )

                                scheduleTimeout(provider, handler, lms, null, cancellationSignal, callback)
                            } else {
                                // The listener gets the same handler that scheduleTimeout posts
                                // on, so a delivered fix can drop the pending task.
                                val newLocationRequester =
                                    RequestNewLocationListener(provider, callback, handler)
                                lms.requestSingleUpdate(provider, newLocationRequester, looper)
                                scheduleTimeout(provider, handler, lms, newLocationRequester, null, callback)
                            }
                        }
                    } catch (e: Exception) {
                        // prevent crash
                        // java.lang.SecurityException
                        // java.lang.IllegalArgumentException
                        when (e) {
                            is SecurityException, is IllegalArgumentException -> {
                                e.message
                                // Only these two exception types are caught. Marking the provider
                                // false stops it from blocking a new round. Any other exception
                                // propagates and leaves earlier providers marked true.
                                providerStatus[provider] = false
                            }
                            else -> throw e
                        }
                    }
                }
            }
        }
    }

    /**
     * 定時強制取消定位, 可能會產生 callback 又被 cancel
     */
    @RequiresPermission(anyOf = [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION])
    private fun scheduleTimeout(
        provider: String,
        handler: Handler?,
        lms: LocationManager,
        newLocationRequester: RequestNewLocationListener?,
        cancellationSignal: CancellationSignal?,
        callback: LocationExpiryCallback
    ) {
        // Exactly one of newLocationRequester and cancellationSignal is non-null, depending on
        // which branch called.
        val unregisterTask = CallbackRunnable(5, newLocationRequester, cancellationSignal, callback, lms)
        // Posted on the calling thread's looper, where it stays queued until it runs or
        // removeCallbacksAndMessages clears it.
        handler?.postDelayed(unregisterTask, timeoutMillis)
    }

    /**
     * Receives the requestSingleUpdate result and forwards the Location to the callback function.
     */
    private class RequestNewLocationListener(
        private val provider: String,
        private val callback: (Location) -> Unit,
        private val handler: Handler?
    ) : LocationListener {

        override fun onLocationChanged(location: Location) {
            callback(location)
            // Passing null removes every pending callback and message on this handler, not only
            // this provider's task, so tasks posted for other providers on the same looper are
            // removed as well.
            handler?.removeCallbacksAndMessages(null)
        }

        /**
         * The remaining overrides do nothing; only the location result is used.
         */
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onFlushComplete(requestCode: Int) {
        }
    }
}
