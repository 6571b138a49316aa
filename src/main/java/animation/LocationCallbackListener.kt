package animation

import android.location.Location
import android.location.LocationListener

/**
 * Hands each location a provider reports to [callback]. [kind] tells the callers apart in logs
 * (1: the timed request of LocationUpdateUtils).
 */
class LocationCallbackListener(
    private val callback: (Location) -> Unit,
    val kind: Int
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        callback(location)
    }

    override fun onProviderEnabled(provider: String) = Unit

    override fun onProviderDisabled(provider: String) = Unit
}
