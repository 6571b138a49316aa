/*
 * Holds one video as parsed from JSON, with snake_case keys mapped to properties through Gson's
 * @SerializedName. Every property except participant and votes has a getter that returns a default
 * whenever its field is null: 0, an empty string, an empty list, false, or true for hasCopyright.
 * A missing or null key therefore reads as that default. The nested NEParticipant is reached
 * through participant and holds an optional NEVotes; neither has a default, so both stay null when
 * absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NEVideoInfoRespVo {
    /**
     * Gson writes the backing field directly, so this getter is what turns an absent id into 0
     * when it is read.
     */
    var id: Long? = null
        get() = field ?: 0

    // video title
    var title: String? = null
        get() = field ?: ""

    var type: Short? = null
        get() = field ?: (0).toShort()

    // video's thumbnail
    var img: String? = null
        get() = field ?: ""

    // static url
    var url: String? = null
        get() = field ?: ""

    // dynamic url
    @SerializedName("play_url")
    var playUrl: String? = null
        get() = field ?: ""

    @SerializedName("type_name")
    var typeName: String? = null
        get() = field ?: ""

    // get json data
    var raw: String? = null
        get() = field ?: ""

    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false

    @SerializedName("on_line")
    var publishTime: Long? = null // unixtime (sec)
        get() = field ?: 0

    @SerializedName("share_link")
    var shareLink: String? = null
        get() = field ?: ""

    @SerializedName("video_type")
    var videoType: Short? = null
        get() = field ?: (0).toShort()

    @SerializedName("play_time")
    var playTime: Long? = null // unixtime (sec)
        get() = field ?: 0

    var description: String? = null
        get() = field ?: ""

    @SerializedName("start_time")
    var startTime: Long? = null //開賽時間秒
        get() = field ?: 0

    @SerializedName("end_time")
    var endTime: Long? = null //結束時間秒
        get() = field ?: 0

    /**
     * The getter gives an empty list instead of null, but toVideo does not carry tags over into
     * VideoBean.
     */
    var tags: List<String>? = null
        get() = field ?: listOf()

    @SerializedName("room_id")
    var roomId: String? = null
        get() = field ?: ""

    @SerializedName("room_type")
    var roomType: String? = null
        get() = field ?: ""

    @SerializedName("copyright")
    var hasCopyright: Boolean? = null
        get() = field ?: true

    @SerializedName("copyright_message")
    var copyrightMessage: String? = null
        get() = field ?: ""

    @SerializedName("img_dynamic")
    var imgDynamic: String? = null
        get() = field ?: ""

    /**
     * Has no default getter, so a missing participant reaches toVideo as null and is passed on as
     * null rather than replaced.
     */
    var participant: NEParticipant? = null

    class NEParticipant {
        var id: Long? = null
            get() = field ?: 0

        var title: String? = null
            get() = field ?: ""

        var subtitle: String? = null
            get() = field ?: ""

        @SerializedName("display_no")
        var displayNo: String? = null
            get() = field ?: ""

        var sort: Int? = null
            get() = field ?: 0

        var description: String? = null
            get() = field ?: ""

        var icon: String? = null // participant's thumbnail
            get() = field ?: ""

        @SerializedName("share_link")
        var shareLink: String? = null
            get() = field ?: ""

        /**
         * Also has no default getter; a missing votes object maps to a null votes in
         * NEParticipantBean.
         */
        var votes: NEVotes? = null

        @SerializedName("advance")
        var isAdvance: Boolean? = null
            get() = field ?: false

        @SerializedName("repechage")
        var isRepechage: Boolean? = null
            get() = field ?: false
    }

    class NEVotes {
        var votes: Int? = null
            get() = field ?: 0

        @SerializedName("et_votes")
        var etVotes: Int? = null
            get() = field ?: 0

        @SerializedName("m_votes")
        var mentorVotes: Int? = null
            get() = field ?: 0
    }
}
