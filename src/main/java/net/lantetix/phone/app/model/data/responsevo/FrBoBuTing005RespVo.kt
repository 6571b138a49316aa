package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

class FrBoBuTing005RespVo {

    /**
     * The "on_line" key lands here, and the converters treat it as seconds and scale it to
     * milliseconds.
     */
    @SerializedName("on_line")
    var dateSec: Long? = null
        get() = field ?: 0

    var id: Long? = null
        get() = field ?: 0

    var title: String? = null
        get() = field ?: ""

    var img: String? = null
        get() = field ?: ""

    var url: String? = null
        get() = field ?: ""

    @SerializedName("play_url")
    var playUrl: String? = null
        get() = field ?: ""

    var type: Short? = null
        get() = field ?: 0

    var raw: String? = null
        get() = field ?: ""

    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false

    @SerializedName("share_link")
    var shareLink: String? = null
        get() = field ?: ""

    @SerializedName("video_type")
    var videoType: Short? = null
        get() = field ?: 0

    @SerializedName("play_time")
    var playTimeSec: Long? = null
        get() = field ?: 0

    var description: String? = null
        get() = field ?: ""

    var tags: List<String>? = null
        get() = field ?: emptyList()

    @SerializedName("subcategory_id")
    var subcategoryId: Long? = null
        get() = field ?: 0L

    @SerializedName("start_time")
    var startTimeSec: Long? = null
        get() = field ?: 0

    @SerializedName("end_time")
    var endTimeSec: Long? = null
        get() = field ?: 0

    @SerializedName("room_id")
    var roomId: String? = null
        get() = field ?: ""

    @SerializedName("room_type")
    var roomType: String? = null
        get() = field ?: ""

    @SerializedName("copyright")
    var isCopyright: Boolean? = null
        /**
         * The private setter means nothing outside this class can assign the value, and nothing
         * inside the class does; only Gson fills it while deserializing.
         */
        private set
        get() = field ?: true

    @SerializedName("copyright_message")
    private var copyrightMessage: String? = null

    // Falls back to the default copyright notice when the message is missing or blank.
    fun getCopyrightMessage(): String {
        // The value is copied to a local because the mutable property cannot be smart-cast after
        // the blank check.
        val message = copyrightMessage
        return if (message.isNullOrBlank()) EtProvider.stringRes.toString(R.string.error_msg_copyright_default) else message
    }
}
