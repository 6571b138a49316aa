/*
 * Groups a count with a list of subcategory bookmark entries for passing as a Parcelable.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * When respInfo is omitted, it defaults to a new MemberXResponseBean.
 */
@Parcelize
data class MemberXBookmarkSubcategoryListBean(
    var count: Int,
    var data: List<MemberXBookmarkSubcategoryBean>,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
