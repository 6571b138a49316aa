/*
 * Holds a member's account, session token, VIP tier and response data, and moves them between
 * Android components as a Parcelable. The secondary constructor reads values in exactly the order
 * writeToParcel writes them, and CREATOR sends every read through that constructor. Adding or
 * reordering a field means changing both sides together, or later reads shift onto the wrong
 * values.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

data class MemberXBean(
    var userId: String,

    var account: String,

    var accountToken: String,

    var version: Int,

    val loginTime: Long,

    // ET Mall 帳號 ID
    var etMallAcctId: String,

    val vip: Int,

    // VIP名稱
    val vipName: String,

    val permission: String,

    var respInfo: MemberXResponseBean = MemberXResponseBean(),
) : Parcelable {
    /**
     * Because this sits in the class body and not the primary constructor, the data-class equals,
     * hashCode, copy and toString all ignore it.
     */
    var hiddenAccount: String = ""

    /**
     * Every string and respInfo is asserted with !!, so a parcel holding null for any of them
     * throws NullPointerException.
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
        parcel.readString()!!,
        parcel.readParcelable<MemberXResponseBean>(MemberXResponseBean::class.java.classLoader)!!
    ) {
        // hiddenAccount is not a constructor property, so it is parceled last
        hiddenAccount = parcel.readString()!!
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
        // writeParcelable records the nested object's class name too, which is why the reader
        // passes MemberXResponseBean's class loader to rebuild it.
        parcel.writeParcelable(respInfo, flags)
        parcel.writeString(hiddenAccount)
    }

    companion object CREATOR : Parcelable.Creator<MemberXBean> {
        override fun createFromParcel(parcel: Parcel): MemberXBean {
            return MemberXBean(parcel)
        }

        override fun newArray(size: Int): Array<MemberXBean?> {
            return arrayOfNulls(size)
        }
    }
}
