/*
 * Describes a response with id, title, icon and image fields plus a list of video items. Each
 * getter turns a missing or null value into 0, an empty string or an empty list, and
 * @SerializedName maps keys such as video_type, on_line and play_url onto the Kotlin names. Item
 * is also the type of a tab's first video, whose img, adult flag and on_line value feed
 * SubcategoryBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class FrBoBuTing004RespVo {
    var id: Long? = null
        get() = field ?: 0L

    var title: String? = null
        get() = field ?: ""

    var icon: String? = null
        get() = field ?: ""

    var subtitle: String? = null
        get() = field ?: ""

    var img: String? = null
        get() = field ?: ""

    var description: String? = null
        get() = field ?: ""

    var videos: List<Item>? = null
        get() = field ?: listOf()

    class Item {
        var id: Long? = null
            get() = field ?: 0L

        var title: String? = null
            get() = field ?: ""

        // This is read separately from type below, and each defaults to 0 when absent.
        @SerializedName("video_type")
        var videoType: Short? = null
            get() = field ?: 0

        var type: Short? = null
            get() = field ?: 0

        @SerializedName("on_line")
        var dateSec: Long? = null
            get() = field ?: 0L

        @SerializedName("play_time")
        var playTimeSec: Long? = null
            get() = field ?: 0L

        var url: String? = null
            get() = field ?: ""

        @SerializedName("play_url")
        var playUrl: String? = null
            get() = field ?: ""

        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false

        @SerializedName("share_link")
        var shareLink: String? = null
            get() = field ?: ""

        var raw: String? = null
            get() = field ?: ""

        var img: String? = null
            get() = field ?: ""
    }
}
