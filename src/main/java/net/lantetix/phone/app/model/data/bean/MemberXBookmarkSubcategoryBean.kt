/*
 * Describes one subcategory bookmark, adding a first-video creation time to the fields it
 * overrides from IMemberXBookmark.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable writing and reading code for all six constructor properties.
 */
@Parcelize
data class MemberXBookmarkSubcategoryBean(
    override var favoriteId: Long,
    override var campaign: String,
    override var mainId: Long,
    override var subId: Long,
    override var bookmarkTime: Long,
    var firstVideoCreateTime: Long
) : IMemberXBookmark, Parcelable
