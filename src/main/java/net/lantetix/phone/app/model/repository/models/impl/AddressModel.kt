/*
 * Reverse-geocodes a LatLngBean's coordinates into a Single<Address>, built by GeocodeOnSubscribe
 * from the given Geocoder.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.location.Address
import android.location.Geocoder

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.lantetix.phone.app.model.data.bean.LatLngBean
import net.lantetix.phone.app.model.repository.models.IAddressModel

import oh.GeocodeOnSubscribe

class AddressModel(logTag: String) : BaseModel(logTag), IAddressModel {

    override fun getAddress(coder: Geocoder, location: LatLngBean): Single<Address> {
        val latitude: Double = location.latitude
        val longitude: Double = location.longitude
        // The lookup runs on the io scheduler, and its result is delivered on the Android main
        // thread.
        return Single.create(GeocodeOnSubscribe(coder, latitude, longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
