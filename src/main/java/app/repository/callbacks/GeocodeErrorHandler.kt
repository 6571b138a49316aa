/*
 * An Rx Function that turns an incoming throwable into a result, in one of two ways chosen by
 * kind. For a nonzero kind, first and second are a throwable handler and a Scheduler. On the main
 * thread the handler runs inline; on any other thread it runs through a Single subscribed on that
 * scheduler, and the caller blocks for the value. Kind 0 instead returns a fallback Address built
 * for the stored locale.
 */
package app.repository.callbacks

import android.location.Address
import android.os.Looper
import io.reactivex.Single
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.repository.repositories.impl.AddressRepository
import rxsupport.FunctionCallOnSubscribe
import java.util.Locale

// first: Any?, second: Any?, kind: Int
class GeocodeErrorHandler(
        private val kind: Int,
        private val first: Any?,
        private val second: Any?
) : Function<Any?, Any?> {

	@Suppress("UNCHECKED_CAST")
	override fun apply(t: Any?): Any? {
		when {
			kind != 0 -> {
				val function = first as (Throwable) -> Any?
				val scheduler = second as Scheduler
				val throwable = t as Throwable
				// Comparing the current looper with the main looper decides whether the handler
				// runs inline on the main thread or is routed through the scheduler.
				if (Looper.myLooper() == Looper.getMainLooper()) {
					return function(throwable)
				} else {
					val onSubscribe = FunctionCallOnSubscribe(function, throwable, 0)
					// blockingGet holds the calling thread until the Single completes, and it
					// rethrows if the Single fails.
					return Single.create(onSubscribe).subscribeOn(scheduler).blockingGet()
				}
			}
			else -> {
				val repository = first as AddressRepository
				val locale = second as Locale
				val throwable = t as Throwable
				val address = Address(locale)
				// This postal code is the only field set on the fallback address, apart from its
				// locale.
				address.postalCode = "unknown"
				return address
			}
		}
	}

}
