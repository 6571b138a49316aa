/*
 * Holds one coverage list entry: tag colors, title, news items, tags and a position. It serves as
 * adapter data and is Parcelable. identifier is set from id once, when the object is built, and is
 * left out of the parcel.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import androidx.annotation.ColorInt

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * omg 大網列表
 */
@Parcelize
data class CoverageListBean(
        var id: Long,
        var tagName: String,
        @ColorInt
        var tagTextColor: Int,
        @ColorInt
        var tagBgColor: Int,
        var title: String,
        @ColorInt
        var textColor: Int,
        var news: List<CoverageNewsBean>,
        var pos: Int,
        var tags: List<TagBean>
) : AdapterData, Parcelable {

    // Fixed to the id given at construction
    @IgnoredOnParcel
    override val identifier: Long = id

    /**
     * Computed on each read, so every instance reports the coverage type whatever its fields hold.
     */
    override val adapterDataType: Int
        get() = AdapterData.TYPE_COVERAGE
}
