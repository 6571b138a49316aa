/*
 * Groups a count with a list of bookmarked news entries so the whole result can be passed between
 * Android components.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * When respInfo is omitted, it defaults to a newly constructed MemberXResponseBean.
 */
@Parcelize
data class MemberXBookmarkNewsListBean(
        var count: Int,
        var data: List<MemberXBookmarkNewsBean>,
        var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
