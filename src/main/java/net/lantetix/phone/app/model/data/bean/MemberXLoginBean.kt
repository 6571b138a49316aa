/*
 * Parcelable login result for a member, so it can travel in a Bundle or Intent; respInfo falls
 * back to a new MemberXResponseBean when the caller omits it, while the vip fields and permission
 * are read-only.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberXLoginBean(
    var userId: String,
    var account: String,
    var accountToken: String,
    var isPhoneVerificationInNeed: Boolean,
    var nickname: String,
    var pictureUrl: String,
    var memberVersion: Int,
    var memberLevel: Int,
    var etMallAcctId: String,
    val vip: Int,
    val vipName: String,
    val permission: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
