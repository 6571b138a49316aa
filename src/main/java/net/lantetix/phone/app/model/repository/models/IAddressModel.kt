/*
 * Turns a coordinate into an Android Address using the given Geocoder, emitted once through an
 * RxJava Single.
 */
package net.lantetix.phone.app.model.repository.models

import android.location.Address
import android.location.Geocoder
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.LatLngBean

interface IAddressModel {
    fun getAddress(coder: Geocoder, location: LatLngBean): Single<Address>
}
