/*
 * Gson-deserialized news, video or album item; each getter substitutes a default for a missing
 * value, so dateSec and playTimeSec read 0 and reactions an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 接收新聞和影片等 data
 */
class CoverageNewsRespVo {

    // id
    var id: Long? = null
        get() = field ?: 0L

    // 標題
    var title: String? = null
        get() = field ?: ""

    // 資料類型
    @SerializedName("data_type")
    var dataType: Int? = null
        get() = field ?: DATA_TYPE_UNKNOWN

    // 影片或新聞
    var type: Short? = null
        get() = field ?: TYPE_UNKNOWN

    // 圖片
    @SerializedName("img")
    var image: String? = null
        get() = field ?: ""

    // 日期
    @SerializedName("date")
    var dateSec: Long? = null
        get() = field ?: 0L

    // 是否為 18禁
    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false

    // 是否有影片
    @SerializedName("video")
    var isVideo: Boolean? = null
        get() = field ?: false

    // 影片類型
    @SerializedName("video_type")
    var videoType: Short? = null
        get() = field ?: 0

    // 影片長度(秒)
    @SerializedName("play_time")
    var playTimeSec: Long? = null
        get() = field ?: 0L

    // 圖片張數
    var pics: Int? = null
        get() = field ?: 0

    // 反應數
    @SerializedName("reaction")
    var reactions: List<ReactionCountRespVo>? = null
        get() = field ?: emptyList()

    /**
     * Values for dataType; toCoverageNews turns items of DATA_TYPE_ALBUM into null, while unknown,
     * news and video items are kept.
     */
    companion object {

        // Also the dataType getter's default when the server omits it.
        const val DATA_TYPE_UNKNOWN = 0

        const val DATA_TYPE_NEWS = 1

        const val DATA_TYPE_VIDEO = 2

        const val DATA_TYPE_ALBUM = 3

        // Short to match the type field it defaults.
        const val TYPE_UNKNOWN: Short = 0
    }

}
