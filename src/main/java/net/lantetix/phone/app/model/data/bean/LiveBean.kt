/*
 * Models one live stream entry that can be sorted and passed between Android components in a
 * Parcel. The constructor fields hold the stream data, and a separate flag in the class body picks
 * whether compareTo orders by start time or by end time. writeToParcel and the Parcel constructor
 * must keep the same field order, and CREATOR rebuilds instances through that constructor.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

data class LiveBean(
    var title: String,
    var description: String,
    var id: Long,
    var vid: String,
    var url: String,
    var share: String,
    var image: String,
    var readyTime: Long,
    var startTime: Long,
    var endTime: Long,
    var type: Int,
    var roomId: String,
    var roomType: String,
    var isAdult: Boolean,
    var typeName: String,
    var tags: ArrayList<String>
) : Comparable<LiveBean>, Parcelable {

    /**
     * Reads values in exactly the order writeToParcel writes them. The !! calls throw if a string
     * or the tag list comes back null, and the sort flag is read last.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Long::class.java.classLoader) as Long,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readValue(Int::class.java.classLoader) as Int,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.createStringArrayList()!!) {
        mSortByStartTime = parcel.readByte() != 0.toByte()
    }

    /**
     * This flag is declared in the body, so equals, hashCode, toString and copy ignore it, and a
     * copy starts with true again.
     */
    private var mSortByStartTime = true

    fun setSortByStartTime(sortByStartTime: Boolean) {
        mSortByStartTime = sortByStartTime
    }

    fun isSortByStartTime() = mSortByStartTime

    // Ascending by start time, or descending by end time
    override fun compareTo(other: LiveBean) =
        if (mSortByStartTime) {
            startTime.compareTo(other.startTime)
        } else {
            // The operands are swapped to reverse the order: with end times 100 and 200, the entry
            // ending at 200 sorts first. Only the receiver's flag decides which branch runs.
            other.endTime.compareTo(endTime)
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeValue(id)
        parcel.writeString(vid)
        parcel.writeString(url)
        parcel.writeString(share)
        parcel.writeString(image)
        parcel.writeLong(readyTime)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeValue(type)
        parcel.writeString(roomId)
        parcel.writeString(roomType)
        parcel.writeByte(if (isAdult) 1 else 0)
        parcel.writeString(typeName)
        parcel.writeStringList(tags)
        parcel.writeByte(if (mSortByStartTime) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveBean> {
        override fun createFromParcel(parcel: Parcel): LiveBean {
            return LiveBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveBean?> {
            return arrayOfNulls(size)
        }
    }
}
