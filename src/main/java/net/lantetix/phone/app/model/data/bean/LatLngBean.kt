package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * LatLng
 *
 * @param latitude 緯度
 * @param longitude 經度
 */
@Parcelize
data class LatLngBean(
    val latitude: Double,
    val longitude: Double
) : Parcelable
