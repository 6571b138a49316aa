/*
 * Derives a city name from an Address with AddressCity, trying the numeric postal code first and
 * then the area names.
 */
package net.lantetix.phone.kotlin.extension

import android.location.Address

fun Address.getAddressCity(): String {
    val addressCity = net.lantetix.phone.module.AddressCity()
    val postalCode: Int? = this.postalCode?.toIntOrNull()

    var city = if (postalCode != null) {
        try {
            addressCity.getCity(postalCode)
        } catch (NumberException: NumberFormatException) {
            "unknown"
        }
    } else {
        "unknown"
    }

    // Fallback uses subAdminArea, then adminArea, else an empty string; for example a null postal
    // code and a blank subAdminArea look up adminArea.
    if ("unknown" == city) {
        val address: String = when {
            !this.subAdminArea.isNullOrBlank() -> this.subAdminArea
            !this.adminArea.isNullOrBlank() -> this.adminArea
            else -> ""
        }
        city = addressCity.getCity(address)
    }

    return city
}
