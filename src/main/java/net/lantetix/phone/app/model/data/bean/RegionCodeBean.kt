/*
 * Mutable parcelable record of a region's calling code, country code, name and sort value.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegionCodeBean(
    var countryCallingCode: String,
    var countryCode: String,
    var country: String,
    var sort: Int
) : Parcelable
