/*
 * Carries one event participant to list adapters and across Android parcels. The constructor
 * fields form its data class core. Ranking, numberOfVotes and videoList are set afterwards and
 * move only through the hand-written parcel code, whose write and read sides must keep one field
 * order. Equality and toString cover only the constructor fields.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.common.adapterdata.AdapterData

data class NEParticipantBean(
    var id: Long,
    var title: String,
    var subtitle: String,
    var displayNo: String,
    var sort: Int,
    var description: String,
    var icon: String,
    var shareLink: String,
    var votes: NEVotesBean?,
    var tabs: List<NETabBean>,
    var isAdvance: Boolean,
    var isRepechage: Boolean,
    var videoCount: Int = 0,
    var canVote: Boolean = false
) : IDiffDataHook, Parcelable, IAdapterData {

    /**
     * Set once from id at construction, so assigning id later leaves identifier unchanged.
     */
    override val identifier: Long = id

    /**
     * Kept outside the constructor, so copy() resets this to 1 rather than carrying it over.
     */
    var numberOfVotes: Int = 1

    /**
     * Also reset by copy(). The initRanking extension fills it in, with 0 meaning unranked.
     */
    var ranking: Int = 0

    var videoList: List<VideoBean> = listOf()

    override fun toString(): String {
        return "NEParticipantBean(id=$id, title=$title," +
                " subtitle=$subtitle, displayNo=$displayNo," +
                " sort=$sort, description=$description," +
                " icon=$icon, shareLink=$shareLink," +
                " votes=$votes, tabs=$tabs," +
                " isAdvance=$isAdvance, isRepechage=$isRepechage," +
                " videoCount=$videoCount," +
                " canVote=$canVote)"
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, since reordering either side
     * shifts every later value. The !! throws if the parcel holds null where a string or list is
     * expected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(NEVotesBean::class.java.classLoader),
        parcel.createTypedArrayList(NETabBean.CREATOR)!!,
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.readInt(),
        parcel.readByte() == 1.toByte()) {
        videoList = parcel.createTypedArrayList(VideoBean.CREATOR)!!
        ranking = parcel.readInt()
        numberOfVotes = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(displayNo)
        parcel.writeInt(sort)
        parcel.writeString(description)
        parcel.writeString(icon)
        parcel.writeString(shareLink)
        // A null votes is written as null and read back as null by readParcelable.
        parcel.writeParcelable(votes, flags)
        parcel.writeTypedList(tabs)
        // Booleans travel as one byte, 1 for true and 0 for false, matching the == 1 checks on
        // read.
        parcel.writeByte(if (isAdvance) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isRepechage) 1.toByte() else 0.toByte())
        parcel.writeInt(videoCount)
        parcel.writeByte(if (canVote) 1.toByte() else 0.toByte())

        parcel.writeTypedList(videoList)
        parcel.writeInt(ranking)
        parcel.writeInt(numberOfVotes)
    }

    override fun describeContents(): Int = 0

    /**
     * Compares the constructor fields one by one. The generated hashCode uses these same fields,
     * so the two agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NEParticipantBean) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (displayNo != other.displayNo) return false
        if (sort != other.sort) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (shareLink != other.shareLink) return false
        if (votes != other.votes) return false
        if (tabs != other.tabs) return false
        if (isAdvance != other.isAdvance) return false
        if (isRepechage != other.isRepechage) return false
        if (videoCount != other.videoCount) return false
        if (canVote != other.canVote) return false

        return true
    }

    override val adapterDataType: Int
        get() = AdapterData.TYPE_EVENT_PARTICIPANT

    /**
     * Named CREATOR so Android finds the static field when it rebuilds the bean from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<NEParticipantBean> {
        override fun createFromParcel(parcel: Parcel): NEParticipantBean = NEParticipantBean(parcel)

        override fun newArray(size: Int): Array<NEParticipantBean?> = arrayOfNulls(size)
    }
}
