/*
 * Parcelable holder for a token plus a response bean that defaults to a new MemberXResponseBean.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberXChatRoomKeyBean(
    var token: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
