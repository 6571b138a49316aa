package net.lantetix.phone.app.model.data.responsevo

import android.location.Address
import java.util.Locale

/**
 * The first (most precise) result as an [Address]. Parts the result lacks stay null.
 */
fun GeoCodeRespVo.toAddress(locale: Locale): Address {
    val address = Address(locale)
    // With no results, the Address carries only its locale.
    val result = results.firstOrNull() ?: return address
    address.setAddressLine(0, result.formattedAddress)
    // The getters turn null into empty lists, so these !! never throw.
    result.addressComponents!!.forEach { component ->
        val types = component.types!!
        // The first matching branch wins, so a component typed both locality and sublocality sets
        // only locality. A later component of the same kind overwrites an earlier one.
        when {
            "postal_code" in types -> address.postalCode = component.longName
            "country" in types -> {
                // A country component fills two fields: the long name becomes countryName and the
                // short name becomes countryCode.
                address.countryName = component.longName
                address.countryCode = component.shortName
            }
            "administrative_area_level_1" in types -> address.adminArea = component.longName
            "administrative_area_level_2" in types -> address.subAdminArea = component.longName
            "locality" in types -> address.locality = component.longName
            "sublocality" in types || "administrative_area_level_3" in types ->
                address.subLocality = component.longName
            "route" in types -> address.thoroughfare = component.longName
            "street_number" in types -> address.subThoroughfare = component.longName
        }
    }
    return address
}
