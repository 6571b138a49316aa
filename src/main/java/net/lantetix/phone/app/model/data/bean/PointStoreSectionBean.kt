/*
 * Groups point-shop items under a title and subtitle as a section that can be passed through a
 * Parcel.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PointStoreSectionBean(
    val infoList: List<PointItemBean>,
    val title: String,
    val subtitle: String
) : Parcelable
