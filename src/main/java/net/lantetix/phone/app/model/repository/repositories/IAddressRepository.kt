/*
 * Turns a latitude/longitude bean into an android.location.Address through the given Geocoder and
 * Locale, delivered as an RxJava Single.
 */
package net.lantetix.phone.app.model.repository.repositories

import android.location.Address
import android.location.Geocoder
import io.reactivex.Single
import java.util.Locale
import net.lantetix.phone.app.model.data.bean.LatLngBean

interface IAddressRepository {
    fun getAddress(coder: Geocoder, locale: Locale, location: LatLngBean?): Single<Address>
}
