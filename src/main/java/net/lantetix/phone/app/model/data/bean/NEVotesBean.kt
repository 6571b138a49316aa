/*
 * Holds three vote counts with hand-written Parcelable support, where the Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

data class NEVotesBean(
        var votes: Int,
        var etVotes: Int,
        var mentorVotes: Int
) : Parcelable {

    /**
     * Reads the ints in the order writeToParcel writes them, so reordering either side silently
     * swaps counts.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(votes)
        parcel.writeInt(etVotes)
        parcel.writeInt(mentorVotes)
    }

    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NEVotesBean> {
        override fun createFromParcel(parcel: Parcel): NEVotesBean {
            return NEVotesBean(parcel)
        }

        override fun newArray(size: Int): Array<NEVotesBean?> {
            return arrayOfNulls(size)
        }
    }
}
