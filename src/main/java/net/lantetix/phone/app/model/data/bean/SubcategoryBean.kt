package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * A video subcategory (a followable channel). favoriteId is the bookmark key of a followed
 * subcategory and 0 when it is not followed. imageResId is Int.MIN_VALUE when there is no local
 * image. Subcategories sort by bookmark time, the latest bookmarked first.
 */
@Parcelize
data class SubcategoryBean(
    var id: Long,
    var title: String,
    var subtitle: String,
    var img: String,
    var icon: String,
    var description: String,
    var url: String,
    var isFocus: Boolean,
    var firstVideoImg: String,
    var firstVideoAdult: Boolean,
    var firstVideoUpdateTime: Long,
    var dataType: Int,
    var imageResId: Int,
    var label: String,
    var updateTime: Long,
    var favoriteId: Long = 0L,
    var bookmarkTime: Long = 0L
) : AdapterData, Parcelable, Comparable<SubcategoryBean> {

    override val identifier: Long
        get() = id

    override val adapterDataType: Int
        get() = dataType

    /** Whether the member follows (bookmarked) this subcategory. */
    val isFollowed: Boolean
        get() = favoriteId != 0L

    override fun compareTo(other: SubcategoryBean): Int = other.bookmarkTime.compareTo(bookmarkTime)
}
