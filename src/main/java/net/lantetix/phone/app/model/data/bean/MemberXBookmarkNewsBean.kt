/*
 * Describes one bookmarked news item as an IMemberXBookmarkItem that @Parcelize can write to and
 * read from a Parcel.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberXBookmarkNewsBean(
    override var favoriteId: Long,

    override var campaign: String,

    override var mainId: Long,

    override var subId: Long,

    override var bookmarkTime: Long,

    override var title: String,

    override var img: String,

    // 是否為限制級新聞
    override var isAdult: Boolean,

    override var date: Long,

    var isVideo: Boolean
) : IMemberXBookmarkItem, Parcelable {
    /**
     * It is copied from mainId once, at construction, so later changes to mainId leave it stale;
     * after unparceling it is set again from the restored mainId.
     */
    @IgnoredOnParcel
    override val identifier: Long = mainId
}
