/*
 * Carries a member id and token across Android parcels, with a private active flag written as one
 * byte after the two strings.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

data class MemberAuthBean(var memberId: String, var token: String) : Parcelable {

    /**
     * Declared outside the primary constructor, so the data-class equals, hashCode, toString and
     * copy ignore it, and copy resets it to false.
     */
    private var isActive = false

    /**
     * Reads must follow the order used in writeToParcel: member id, token, then the flag byte.
     */
    constructor(p: Parcel) : this(p.readString()!!, p.readString()!!) {
        isActive = p.readByte() != 0.toByte()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flag: Int) {
        p.writeString(memberId)
        p.writeString(token)
        p.writeByte((if (isActive) 1 else 0).toByte())
    }

    companion object CREATOR : Parcelable.Creator<MemberAuthBean> {
        override fun createFromParcel(p: Parcel): MemberAuthBean = MemberAuthBean(p)

        override fun newArray(size: Int): Array<MemberAuthBean?> = arrayOfNulls(size)
    }
}
