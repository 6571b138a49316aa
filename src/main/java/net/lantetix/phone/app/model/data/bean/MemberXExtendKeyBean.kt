/*
 * Parcelable holder for a user id, account and account token, plus a response bean that defaults
 * to a new MemberXResponseBean.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberXExtendKeyBean(
    var userId: String,
    var account: String,
    var accountToken: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
