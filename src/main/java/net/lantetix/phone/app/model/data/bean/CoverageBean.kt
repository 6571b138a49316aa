/*
 * Mutable, parcelable coverage model holding title, description, image, its news items, tags and
 * three ad fields.
 */
package net.lantetix.phone.app.model.data.bean

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Parcelize generates the parcel code, so every property type must be parcelable.
 */
@Parcelize
data class CoverageBean(
    var id: Long,
    var title: String,
    var description: String,
    var image: String,
    var news: List<CoverageNewsBean>,
    var ad2Code: String,
    var ad2Time: Long,
    var ad3Code: String,
    var tags: List<TagBean>
) : Parcelable
