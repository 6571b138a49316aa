/*
 * Related-video list response in which each video reads null fields as zero, empty or false.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 相關影音
 */
class RelatedVideosRespVo {

    class Video {

        var id: Long? = null
            get() = field ?: 0L

        var title: String? = null
            get() = field ?: ""

        var img: String? = null
            get() = field ?: ""

        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false

        /**
         * Both play_time and on_line read as 0 when absent, and toVideoList copies them unchanged.
         */
        @SerializedName("play_time")
        var playTimeSec: Long? = null
            get() = field ?: 0

        @SerializedName("on_line")
        var dateSec: Long? = null
            get() = field ?: 0

    }

    var videos: List<Video>? = null
        get() = field ?: emptyList()

}
