package oh

import android.location.Address
import android.location.Geocoder
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Looks up the address of a position with [coder] (a blocking call). Emits the first address
 * found, or an error when there is none or the lookup fails.
 */
class GeocodeOnSubscribe(
    private val coder: Geocoder,
    private val latitude: Double,
    private val longitude: Double
) : SingleOnSubscribe<Address> {

    @Suppress("DEPRECATION")
    override fun subscribe(emitter: SingleEmitter<Address>) {
        try {
            val address = coder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
            if (address != null) {
                emitter.onSuccess(address)
            } else {
                emitter.tryOnError(NoSuchElementException("no address at $latitude, $longitude"))
            }
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
