/*
 * Holds a channel entry with an id, a title, and separator and enabled flags. It orders entries by
 * id and keeps an identifier fixed at construction. It round-trips through a Parcel: id, title,
 * then each flag as one byte, read back in that same order.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import net.lantetix.module.common.widget.IDiffDataHook

/**
 * 註冊推播
 */
@StabilityInferred(parameters = 0)
data class PushChannelBean(var id: Long, var title: String) : Comparable<PushChannelBean>,
    Parcelable,
    IDiffDataHook {

    // Fixed at construction; later changes to id do not affect it
    override val identifier: Long = id

    var isSeparator: Boolean = false
    var isEnabled: Boolean = false

    /**
     * Orders by the id difference narrowed to Int, e.g. ids 5 and 3 give 2, so 5 sorts after 3.
     */
    override fun compareTo(other: PushChannelBean): Int {
        return (id - other.id).toInt()
    }

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    ) {
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isSeparator = parcel.readByte() != 0.toByte()
        isEnabled = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeByte(if (isSeparator) 1 else 0)
        parcel.writeByte(if (isEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushChannelBean> {
        override fun createFromParcel(parcel: Parcel): PushChannelBean {
            return PushChannelBean(parcel)
        }

        override fun newArray(size: Int): Array<PushChannelBean?> {
            return arrayOfNulls(size)
        }
    }
}
