/*
 * Holds one video entry from a response, with Gson mapping snake_case keys onto the fields, and
 * converts it to a VideoBean. Every getter replaces a null backing field with 0, false, an empty
 * string or an empty list, so a missing key reads as that default. toVideo copies each value into
 * a FrBoBuTing005RespVo and returns that object's own toVideo result.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.VideoBean

class TvWallVideoRespVo {
    var id: Long? = null
        get() = field ?: 0L
    var title: String? = null
        get() = field ?: ""
    var type: Short? = null
        get() = field ?: 0.toShort()
    var img: String? = null
        get() = field ?: ""
    var url: String? = null
        get() = field ?: ""

    @SerializedName("play_url")
    var playUrl: String? = null
        get() = field ?: ""
    var raw: String? = null
        get() = field ?: ""

    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false

    @SerializedName("on_line")
    var dateSec: Long? = null
        get() = field ?: 0L

    @SerializedName("share_link")
    var shareLink: String? = null
        get() = field ?: ""

    @SerializedName("video_type")
    var videoType: Short? = null
        get() = field ?: 0.toShort()

    @SerializedName("play_time")
    var playTimeSec: Long? = null
        get() = field ?: 0L

    var description: String? = null
        get() = field ?: ""

    @SerializedName("start_time")
    var startTimeSec: Long? = null
        get() = field ?: 0L

    @SerializedName("end_time")
    var endTimeSec: Long? = null
        get() = field ?: 0L

    @SerializedName("room_id")
    var roomId: String? = null
        get() = field ?: ""

    @SerializedName("room_type")
    var roomType: String? = null
        get() = field ?: ""

    /**
     * The private setter keeps outside code from assigning tags; Gson still fills the field by
     * reflection, and the getter returns an empty list when it is absent.
     */
    var tags: List<String>? = null
        get() = field ?: emptyList()
        private set
}

fun TvWallVideoRespVo.toVideo(): VideoBean {
    // None of the !! below can throw, since every getter returns a default instead of null.
    return FrBoBuTing005RespVo().apply {
        id = this@toVideo.id!!
        title = this@toVideo.title!!
        type = this@toVideo.type!!
        img = this@toVideo.img!!
        url = this@toVideo.url!!
        playUrl = this@toVideo.playUrl!!
        raw = this@toVideo.raw!!
        isAdult = this@toVideo.isAdult!!
        dateSec = this@toVideo.dateSec!!
        shareLink = this@toVideo.shareLink!!
        videoType = this@toVideo.videoType!!
        playTimeSec = this@toVideo.playTimeSec!!
        description = this@toVideo.description!!
        startTimeSec = this@toVideo.startTimeSec!!
        endTimeSec = this@toVideo.endTimeSec!!
        roomId = this@toVideo.roomId!!
        roomType = this@toVideo.roomType!!
        // tags is assigned on the target object, not on this one, so the private setter here does
        // not block it.
        tags = this@toVideo.tags!!
    }.toVideo()
}
