/*
 * Describes a video list response. Gson writes the fields, and @SerializedName maps snake_case
 * keys such as play_time and on_line onto the Kotlin names. Every getter falls back to 0, false,
 * an empty string or an empty list when a key was absent or null, so the nullable Long, Short and
 * Boolean fields never reach callers as null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class FrBoBuTing002RespVo {
    var videos: List<Item>? = null
        get() = field ?: listOf()

    class Item {
        var id: Long? = null
            get() = field ?: 0L

        var title: String? = null
            get() = field ?: ""

        var type: Short? = null
            get() = field ?: 0

        @SerializedName("play_time")
        var playTimeSec: Long? = null
            get() = field ?: 0L

        @SerializedName("on_line")
        var dateSec: Long? = null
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

        @SerializedName("tags")
        var tags: List<String>? = null
            get() = field ?: listOf()
    }
}
