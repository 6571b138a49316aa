package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

class NEChannelRespVo {
    /**
     * An absent or null "channels" key reads back as an empty list, so mapping over it gives no
     * channels instead of failing.
     */
    var channels: List<NEChannel>? = null
        set(channels) {
            field = channels
        }
        get() = field ?: emptyList()

    /**
     * One channel entry; a missing id reads as 0L and missing text fields read as "".
     */
    class NEChannel {
        var id: Long? = null
            set(id) {
                field = id
            }
            get() = field ?: 0L

        var title: String? = null
            set(value) {
                field = value
            }
            get() = field ?: ""

        var subtitle: String? = null
            set(value) {
                field = value
            }
            get() = field ?: ""

        var icon: String? = null
            set(value) {
                field = value
            }
            get() = field ?: ""

        var url: String? = null
            set(value) {
                field = value
            }
            get() = field ?: ""

        // A channel with no "videos" key yields an empty list, so its bean gets an empty video
        // list.
        var videos: List<NEVideo>? = null
            set(value) {
                field = value
            }
            get() = field ?: emptyList()
    }

    class NEVideo {
        var id: Long? = null
            set(id) {
                field = id
            }
            get() = field ?: 0L

        var title: String? = null
            set(title) {
                field = title
            }
            get() = field ?: ""

        /**
         * type and videoType are separate keys, and both fall back to 0 when absent.
         */
        var type: Short? = null
            set(type) {
                field = type
            }
            get() = field ?: 0.toShort()

        var img: String? = null
            set(img) {
                field = img
            }
            get() = field ?: ""

        var url: String? = null
            set(url) {
                field = url
            }
            get() = field ?: ""

        @SerializedName("play_url")
        var playUrl: String? = null
            set(playUrl) {
                field = playUrl
            }
            get() = field ?: ""

        var raw: String? = null
            set(raw) {
                field = raw
            }
            get() = field ?: ""

        /**
         * A missing "adult" flag reads as false.
         */
        @SerializedName("adult")
        var isAdult: Boolean? = null
            set(adult) {
                field = adult
            }
            get() = field ?: false

        /**
         * Read from the "on_line" key and kept as received; the mapping file passes it through
         * secToMillis.
         */
        @SerializedName("on_line")
        var dateSec: Long? = null
            set(dateSec) {
                field = dateSec
            }
            get() = field ?: 0L

        @SerializedName("share_link")
        var shareLink: String? = null
            set(shareLink) {
                field = shareLink
            }
            get() = field ?: ""

        @SerializedName("video_type")
        var videoType: Short? = null
            set(value) {
                field = value
            }
            get() = field ?: 0

        @SerializedName("play_time")
        var playTimeSec: Long? = null
            set(playTimeSec) {
                field = playTimeSec
            }
            get() = field ?: 0L

        var description: String? = null
            set(description) {
                field = description
            }
            get() = field ?: ""

        @SerializedName("start_time")
        var startTimeSec: Long? = null
            set(startTimeSec) {
                field = startTimeSec
            }
            get() = field ?: 0L

        @SerializedName("end_time")
        var endTimeSec: Long? = null
            set(endTimeSec) {
                field = endTimeSec
            }
            get() = field ?: 0L

        @SerializedName("room_id")
        var roomId: String? = null
            set(roomId) {
                field = roomId
            }
            get() = field ?: ""

        @SerializedName("room_type")
        var roomType: String? = null
            set(roomType) {
                field = roomType
            }
            get() = field ?: ""

        var tags: List<String>? = null
            set(value) {
                field = value
            }
            get() = field ?: emptyList()

        @SerializedName("copyright")
        val isCopyright: Boolean? = null
            get() = field ?: true

        /**
         * Private, so callers reach it only through getCopyrightMessage, which handles the null
         * and blank cases.
         */
        @SerializedName("copyright_message")
        private val copyrightMessage: String? = null

        // Falls back to the default copyright message when none is given
        fun getCopyrightMessage(): String {
            // A blank value such as "  " counts as missing, and the default string is read from
            // resources through EtProvider.stringRes.
            return if (copyrightMessage == null || copyrightMessage.isBlank()) {
                EtProvider.stringRes.toString(R.string.error_msg_copyright_default)
            } else
                copyrightMessage
        }
    }
}
