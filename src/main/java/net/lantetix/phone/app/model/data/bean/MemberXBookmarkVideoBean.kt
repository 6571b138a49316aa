/*
 * Holds one bookmarked video as a Parcelable. It fills in the IMemberXBookmarkItem properties
 * through constructor overrides and adds its own playTime.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties, so identifier is rebuilt from mainId after
 * unparceling. Reassigning mainId later leaves identifier at its old value.
 */
@Parcelize
data class MemberXBookmarkVideoBean(
    override var favoriteId: Long,
    override var campaign: String,
    override var mainId: Long,
    override var subId: Long,
    override var bookmarkTime: Long,
    override var title: String,
    override var img: String,
    override var isAdult: Boolean,
    override var date: Long,
    var playTime: Long
) : IMemberXBookmarkItem, Parcelable {

    // Taken from mainId once at construction; not written to the parcel.
    @IgnoredOnParcel
    override val identifier: Long = mainId
}
