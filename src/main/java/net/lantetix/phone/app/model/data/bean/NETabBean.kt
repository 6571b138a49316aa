/*
 * Describes a tab that can hold sub-tabs, and makes both classes Parcelable so they can be passed
 * through Android parcels. Each class writes its fields in a fixed order, and its parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

data class NETabBean(
        var id: Long,
        var title: String,
        var icon: String,
        var iconPressed: String,
        var isFocus: Boolean,
        var type: Short,
        var url: String,
        val subList: List<SubBean>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NETabBean> {
        override fun createFromParcel(parcel: Parcel): NETabBean {
            return NETabBean(parcel)
        }

        override fun newArray(size: Int): Array<NETabBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. Every field is non-null, so a
     * string or list that comes back null throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readByte() != 0.toByte(),
            parcel.readInt().toShort(),
            parcel.readString()!!,
            parcel.createTypedArrayList(SubBean)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(iconPressed)
        // Written as 1 or 0. On read, any non-zero byte counts as true.
        parcel.writeByte(if (isFocus) 1 else 0)
        // Parcel has no short writer, so the type is written as an int and narrowed back on read.
        // No value is lost, because it started as a Short.
        parcel.writeInt(type.toInt())
        parcel.writeString(url)
        parcel.writeTypedList(subList)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class SubBean(
            val title: String,
            val isFocus: Boolean,
            val type: Int,
            val sort: Int) : Parcelable {
        companion object CREATOR : Parcelable.Creator<SubBean> {
            override fun createFromParcel(parcel: Parcel): SubBean {
                return SubBean(parcel)
            }

            override fun newArray(size: Int): Array<SubBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Mirrors SubBean.writeToParcel: title, focus byte, type, then sort.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readByte() != 0.toByte(),
                parcel.readInt(),
                parcel.readInt()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeByte(if (isFocus) 1 else 0)
            parcel.writeInt(type)
            parcel.writeInt(sort)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
