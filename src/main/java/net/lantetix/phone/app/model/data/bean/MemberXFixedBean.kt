/*
 * Holds a member's record and makes it Parcelable by hand. writeToParcel writes the nine
 * constructor fields and then hiddenAccount, and the Parcel constructor reads them back in exactly
 * that order, so the two must change together. CREATOR hands Android's unparcelling to that
 * constructor. hiddenAccount is declared in the body, so equals, hashCode and copy ignore it, and
 * copy() resets it to an empty string.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * class to store user information of a logged-in member.
 */
data class MemberXFixedBean(
    val userId: String,
    val account: String,
    val accountToken: String,
    val version: Int,
    val loginTime: Long,
    val etMallAcctId: String,
    val vip: Int,
    val vipName: String,
    val permission: String,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MemberXFixedBean> {
        override fun createFromParcel(parcel: Parcel): MemberXFixedBean {
            return MemberXFixedBean(parcel)
        }

        override fun newArray(size: Int): Array<MemberXFixedBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * @return user account to be shown
     */
    var hiddenAccount: String = ""

    /**
     * Each readString is forced with !!, so a parcel holding a null string throws
     * NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
        // hiddenAccount is not part of the primary constructor, so it is read last
        hiddenAccount = parcel.readString()!!
    }

    /**
     * Needs userId, account and accountToken all non-blank; whitespace-only values count as blank.
     */
    fun isLogin(): Boolean {
        return !userId.isBlank() &&
                !account.isBlank() &&
                !accountToken.isBlank()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(account)
        parcel.writeString(accountToken)
        parcel.writeInt(version)
        parcel.writeLong(loginTime)
        parcel.writeString(etMallAcctId)
        parcel.writeInt(vip)
        parcel.writeString(vipName)
        parcel.writeString(permission)
        parcel.writeString(hiddenAccount)
    }

}
