/*
 * Holds the parsed focus-page response: lists of news, subchannels, coverage entries, videos and
 * video subchannels, plus a nested video record. Every property getter replaces a missing value
 * with an empty list, 0, false or an empty string. Because of that, readers such as toNewsFocus
 * can apply !! without a null ever reaching them.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NewsFocusRespVo : BaseRespVo() {

    var news: List<NewsRespVo>? = null
        get() = field ?: emptyList()

    @SerializedName("subchannels")
    var subChannels: List<SubChannelRespVo>? = null
        get() = field ?: emptyList()

    @SerializedName("coverage_list")
    var coverageList: List<CoverageListRespVo>? = null
        get() = field ?: emptyList()

    /**
     * The private setter means this list is filled only by deserialization, since Gson writes the
     * backing field directly.
     */
    var videos: List<VideoRespVo>? = null
        get() = field ?: emptyList()
        private set

    @SerializedName("vdo_subchannels")
    var vdoSubChannels: List<SubChannelRespVo>? = null
        get() = field ?: emptyList()
        private set

    /**
     * One video entry. toVideoList copies each of its values, with defaults already applied, onto
     * a FrBoBuTing005RespVo.
     */
    class VideoRespVo {
        var id: Long? = null
            get() = field ?: 0L
            private set
        var title: String? = null
            get() = field ?: ""
            private set
        var type: Short? = null
            get() = field ?: 0
            private set
        var img: String? = null
            get() = field ?: ""
            private set
        var url: String? = null
            get() = field ?: ""
            private set
        @SerializedName("play_url")
        var playUrl: String? = null
            get() = field ?: ""
            private set
        var raw: String? = null
            get() = field ?: ""
            private set
        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false
            private set
        @SerializedName("share_link")
        var shareLink: String? = null
            get() = field ?: ""
            private set
        @SerializedName("play_time")
        var playTimeSec: Long? = null
            get() = field ?: 0L
            private set
        @SerializedName("on_line")
        var dateSec: Long? = null
            get() = field ?: 0L
            private set

        var tags: List<String>? = null
            get() = field ?: emptyList()
            private set
    }
}
