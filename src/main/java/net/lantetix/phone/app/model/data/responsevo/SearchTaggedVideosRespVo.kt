/*
 * Holds the videos of a tagged-video search as Gson parses them; it carries no page or total, and
 * each getter falls back to 0, an empty string or false when the JSON omits a field.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class SearchTaggedVideosRespVo {

    var videos: List<VideoObj>? = null
        get() = field ?: emptyList()

    class VideoObj {

        var id: Long? = null
            get() = field ?: 0
        var title: String? = null
            get() = field ?: ""
        var img: String? = null
            get() = field ?: ""
        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false
        var description: String? = null
            get() = field ?: ""
        @SerializedName("play_time")
        var playTimeSec: Long? = null
            get() = field ?: 0
        @SerializedName("on_line")
        var dateSec: Long? = null
            get() = field ?: 0
    }
}
