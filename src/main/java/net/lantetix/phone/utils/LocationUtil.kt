package net.lantetix.phone.utils

import android.location.Location
import android.location.LocationManager
import java.util.Locale
import net.lantetix.phone.app.model.data.bean.LatLngBean
import net.lantetix.phone.common.constant.EtApiConst

object LocationUtil {

    /**
     * The newest last-known position among the enabled providers, or null when there is none or
     * location access is not granted.
     */
    @JvmStatic
    fun getLatLng(locationManager: LocationManager): LatLngBean? {
        val location: Location? = try {
            locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        return location?.let { LatLngBean(it.latitude, it.longitude) }
    }

    /** The reverse-geocoding request for a position, answered in the language of [locale]. */
    @JvmStatic
    fun buildGeocodeUrl(locale: Locale, latitude: Double, longitude: Double): String =
        String.format(Locale.US, EtApiConst.API_GOOGLE_GEO_URL, locale.language, locale.country, latitude, longitude)
}
