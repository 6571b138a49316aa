/*
 * Holds one video's data for list display, playback and bookmarking, and implements Parcelable so
 * a VideoBean can travel between Android components. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them: the primary-constructor fields first, then tags and
 * subcategoryId. Extension functions at the end turn the bean into a bookmark request, a bookmark
 * database entity and a player VideoSource.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.Collections

import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.widget.interfaces.IInfoTracker
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.utils.VideoUtil

data class VideoBean(
    override var id: Long,
    override var title: String,
    var type: Short,
    var img: String,
    var url: String,
    var playUrl: String,
    var raw: String,
    var isAdult: Boolean,
    var date: Long,
    var shareLink: String,

    override var videoType: Short,
    var playTime: Long,
    var description: String,
    override var startTime: Long,
    var endTime: Long,
    var roomId: String,
    var roomType: String,
    private val hasCopyright: Boolean,
    var copyrightMessage: String,
    var imgDynamic: String,
    var participant: NEParticipantBean?,

    var position: Int
) : AdapterData, HaveReadIdModel.IHaveReadAccess, Parcelable, IInfoTracker {

    /**
     * Declared in the body, so it is outside equals, hashCode, toString and copy. It is still
     * parceled, after position.
     */
    var tags: List<String> = Collections.emptyList()

    /**
     * The subcategory (channel) the video belongs to, 0 when unknown. Like tags, it is set after
     * construction and left out of equals and copy.
     */
    var subcategoryId: Long = 0L

    /**
     * Captured from id once, at construction. Later assignments to id do not change it.
     */
    override val identifier: Long = id

    override var isHaveRead: Boolean = false

    /**
     * A videoType of 0 maps to view type 40. Any other value, for example 1, maps to 41.
     */
    override val adapterDataType: Int
        get() = if (videoType.toInt() == 0) 40 else 41

    /**
     * Builds a new HaveReadBean on every read rather than caching one.
     */
    override val haveReadBean: HaveReadBean
        get() = this.toHaveRead()

    /**
     * Shorts travel as ints and booleans as single bytes. The !! assertions rely on writeToParcel
     * having written non-null strings. Any change to the field order here must be mirrored in
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        title = parcel.readString()!!,
        type = parcel.readInt().toShort(),
        img = parcel.readString()!!,
        url = parcel.readString()!!,
        playUrl = parcel.readString()!!,
        raw = parcel.readString()!!,
        isAdult = parcel.readByte() != 0.toByte(),
        date = parcel.readLong(),
        shareLink = parcel.readString()!!,

        videoType = parcel.readInt().toShort(),
        playTime = parcel.readLong(),
        description = parcel.readString()!!,
        startTime = parcel.readLong(),
        endTime = parcel.readLong(),
        roomId = parcel.readString()!!,
        roomType = parcel.readString()!!,
        hasCopyright = parcel.readByte() != 0.toByte(),
        copyrightMessage = parcel.readString()!!,
        imgDynamic = parcel.readString()!!,
        participant = parcel.readParcelable(NEParticipantBean::class.java.classLoader),

        position = parcel.readInt()
    ) {
        // Read after the primary-constructor fields because writeToParcel writes them last, after
        // position.
        tags = parcel.createStringArrayList()!!
        subcategoryId = parcel.readLong()
    }

    fun hasCopyright(): Boolean = hasCopyright

    /**
     * The window is half-open, [startTime, endTime). With startTime 1000 and endTime 2000, a now
     * of 1000 counts as alive and a now of 2000 does not. The current time comes from
     * DateTimeManager.
     */
    fun isVideoAlive(): Boolean {
        val now = DateTimeManager.getCurrentTimeInMillis()

        return now < endTime && startTime <= now
    }

    private fun toHaveRead(): HaveReadBean = HaveReadBean(2, id, 1)

    companion object CREATOR : Parcelable.Creator<VideoBean> {
        override fun createFromParcel(parcel: Parcel): VideoBean {
            return VideoBean(parcel)
        }

        override fun newArray(size: Int): Array<VideoBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeInt(type.toInt())
        parcel.writeString(img)
        parcel.writeString(url)
        parcel.writeString(playUrl)
        parcel.writeString(raw)
        parcel.writeByte(if (isAdult) 1.toByte() else 0.toByte())
        parcel.writeLong(date)
        parcel.writeString(shareLink)

        parcel.writeInt(videoType.toInt())
        parcel.writeLong(playTime)
        parcel.writeString(description)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeString(roomId)
        parcel.writeString(roomType)
        parcel.writeByte(if (hasCopyright) 1.toByte() else 0.toByte())
        parcel.writeString(copyrightMessage)
        parcel.writeString(imgDynamic)
        // participant may be null. The constructor restores it with NEParticipantBean's class
        // loader.
        parcel.writeParcelable(participant, flags)

        parcel.writeInt(position)
        parcel.writeStringList(tags)
        parcel.writeLong(subcategoryId)
    }
}

/**
 * Sets only these five fields on the request. date and playTime are in milliseconds and are
 * converted to seconds, so a playTime of 90500 becomes whatever millisToSec returns for it.
 */
fun VideoBean.toAddBookmarkData(): MemberXAddBookmarkReqVo.Video {
    return MemberXAddBookmarkReqVo.Video().apply {
        title = this@toAddBookmarkData.title
        img = this@toAddBookmarkData.img
        isAdult = this@toAddBookmarkData.isAdult
        publishTimeSec = date.millisToSec()
        playTimeSec = playTime.millisToSec()
    }
}

fun VideoBean.toEntity(favoriteId: Long, bookmarkTime: Long): VideoBookmarkEntity =
        VideoBookmarkEntity(id, title, img, isAdult, date, bookmarkTime, favoriteId)

fun VideoBean.toVideoSource(
        streamingType: Int = VideoUtil.getStreamingType(type, playUrl),
        adUrl: String? = "",
        badgeResId: Int = 0
): VideoSource =
        VideoSource(
                id,
                playUrl,
                adUrl ?: "",
                title,
                isAdult,
                img,
                playTime,
                startTime,
                endTime,
                hasCopyright(),
                copyrightMessage,
                videoType.toInt(),
                streamingType,
                shareLink,
                badgeResId
        )
