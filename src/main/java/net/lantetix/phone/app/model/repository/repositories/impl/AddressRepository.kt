/*
 * Resolves a coordinate to an Android Address by trying the device geocoder first, then the remote
 * geocode API, and finally a placeholder. Every failure path ends in an Address whose postal code
 * is "unknown", so callers of getAddress receive a value rather than an error.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.location.Address
import android.location.Geocoder
import io.reactivex.Single
import java.util.Locale
import net.lantetix.phone.app.model.data.bean.LatLngBean
import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.toAddress
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.models.IAddressModel
import net.lantetix.phone.app.model.repository.repositories.IAddressRepository
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AddressRepository(logTag: String) : BaseRepository(logTag), IAddressRepository {

    /**
     * Both models are created with this repository's log tag as their parameter.
     */
    private val addressModel: IAddressModel by inject { parametersOf(logTag) }
    private val commonApiModel: ICommonApiModel by inject { parametersOf(logTag) }

    override fun getAddress(coder: Geocoder, locale: Locale, location: LatLngBean?): Single<Address> {
        // Without a location no lookup is attempted, and the error handlers below apply only to
        // the lookup branch.
        return if (location == null) {
            val defaultAddress = Address(locale)
            defaultAddress.postalCode = "unknown"
            Single.just(defaultAddress)
        } else addressModel.getAddress(coder, location)
            // Falls back to the geocode API when the device geocoder fails
            .onErrorResumeNext { _: Throwable ->
                searchAddressByUrl(locale, location.latitude, location.longitude)
            }
            .onErrorReturn {
                // Reached when the API fallback also fails, so the Single completes with a
                // placeholder instead of an error.
                val defaultAddress = Address(locale)
                defaultAddress.postalCode = "unknown"
                defaultAddress
            }
    }

    private fun searchAddressByUrl(locale: Locale, latitude: Double, longitude: Double): Single<Address> {
        return commonApiModel.rx().getGeocodeRx(locale, latitude, longitude)
            .map { vo -> changeToAddress(vo, locale, latitude, longitude) }
    }

    internal fun changeToAddress(vo: GeoCodeRespVo, locale: Locale, latitude: Double, longitude: Double): Address {
        // Returns the placeholder unless the status is exactly "OK" and at least one result
        // exists; for example, "OK" with an empty list still yields the placeholder.
        return if ("OK" == vo.status && vo.results.isNotEmpty()) {
            val address = vo.toAddress(locale)
            address.latitude = latitude
            address.longitude = longitude
            address
        } else {
            val defaultAddress = Address(locale)
            defaultAddress.postalCode = "unknown"
            defaultAddress
        }
    }
}
