package callback

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.CancellationSignal

/**
 * The timeout task of a location request (kind 5, see LocationUpdateUtils.scheduleTimeout): it
 * unregisters the single-update [listener] (below R) or cancels the current-location request
 * through [cancellationSignal] (R and above), whichever the request used.
 */
class CallbackRunnable(
    private val kind: Int,
    private val listener: LocationListener?,
    private val cancellationSignal: CancellationSignal?,
    private val callback: (Location) -> Unit,
    private val locationManager: LocationManager
) : Runnable {

    override fun run() {
        listener?.let { locationManager.removeUpdates(it) }
        cancellationSignal?.cancel()
    }
}
