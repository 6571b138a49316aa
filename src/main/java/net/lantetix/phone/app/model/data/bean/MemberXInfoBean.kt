/*
 * Holds one member's account, profile, VIP and address data as a Parcelable value. The var fields
 * are edited in place, and clone() gives the copy its own address copy while still sharing the
 * same respInfo object with the original.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties, so defaulted ones such as
 * isFullInfo are written too, and any new property needs a type that Parcelize can write.
 */
@Parcelize
data class MemberXInfoBean(
    /** Account property */
    val userId: String,
    var email: String,
    var name: String,
    /** Member profile */
    var nickname: String,
    var year: String,
    var month: String,
    var day: String,
    var sex: String,
    var phone: String,
    val registerSource: String,
    val level: Int,
    val version: Int,
    var pictureUrl: String,
    val validatedCountryCode: String,
    val validatedCountryCallingCode: String,
    var validatedPhone: String,
    var isPhoneVerificationInNeed: Boolean,
    val address: MemberXAddressBean?,
    val etMallAcctId: String,

    /** VIP */
    val vip: Int,
    val vipName: String,
    val permission: String,

    var isDefaultAvatar: Boolean = true,
    val respInfo: MemberXResponseBean = MemberXResponseBean(),
    val isFullInfo: Boolean = false
) : Parcelable {
    // Copies the bean together with its address
    fun clone() = copy(address = address?.copy())
}
