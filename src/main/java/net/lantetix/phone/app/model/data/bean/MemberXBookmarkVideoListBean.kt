/*
 * Parcelable response pairing a count with a list of bookmarked video entries and response info.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * respInfo falls back to a freshly constructed MemberXResponseBean when omitted.
 */
@Parcelize
data class MemberXBookmarkVideoListBean(
    var count: Int,
    var data: List<MemberXBookmarkVideoBean>,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
