/*
 * Models a paged video search response for Gson, adding page and total to the same per-video
 * fields as the tagged search; absent values read as 0, an empty string or false.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class SearchVideosRespVo {

    var page: Int? = null
        get() = field ?: 0
    var total: Int? = null
        get() = field ?: 0
    var videos: List<VideoObj>? = null
        get() = field ?: emptyList()

    /**
     * This class is separate from SearchTaggedVideosRespVo.VideoObj despite having identical
     * fields, so the two types are not interchangeable.
     */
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
