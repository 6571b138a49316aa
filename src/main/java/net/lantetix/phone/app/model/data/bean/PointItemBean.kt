package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All fields are non-null, so every value must be supplied when building an item.
 */
@Parcelize
data class PointItemBean(
    var id: String,
    var title: String,
    var img: String,
    var redeemPoint: Int,
    var originPoint: Int,
    var startTime: Long,
    var endTime: Long,
    var modifyTime: Long,
    var quantity: Int,
    var category: String
) : Parcelable
