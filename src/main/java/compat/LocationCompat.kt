package compat

import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationRequest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import java.util.concurrent.Executor

/**
 * The location request API of Android 12 (API 31) and up, used by LocationUpdateUtils on those
 * versions only.
 */
object LocationCompat {

    /** Fails fast when called below API 31, where these requests do not exist. */
    fun ensureInitialized() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { "LocationRequest needs API 31" }
    }

    /** A request for updates as fast as the provider gives them; the caller sets its duration. */
    @RequiresApi(Build.VERSION_CODES.S)
    fun newRequestBuilder(): LocationRequest.Builder = LocationRequest.Builder(0L)

    @RequiresApi(Build.VERSION_CODES.S)
    @RequiresPermission(anyOf = [android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION])
    fun requestLocationUpdates(
        locationManager: LocationManager,
        provider: String,
        request: LocationRequest,
        executor: Executor,
        listener: LocationListener
    ) {
        locationManager.requestLocationUpdates(provider, request, executor, listener)
    }
}
