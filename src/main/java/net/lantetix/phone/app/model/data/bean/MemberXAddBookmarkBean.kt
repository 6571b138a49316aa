package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 會員 - 書籤新增Model
 *
 */
@Parcelize
data class MemberXAddBookmarkBean(
    val favoriteId: Long,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
