/*
 * Holds one parsed news item. Each getter replaces an absent JSON value with 0, an empty string,
 * false or an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NewsRespVo {
    var type: Short? = null
        get() = field ?: 0
    var id: Long? = null
        get() = field ?: 0L
    var title: String? = null
        get() = field ?: ""
    @SerializedName("img")
    var image: String? = null
        get() = field ?: ""
    @SerializedName("video")
    var isVideo: Boolean? = null
        get() = field ?: false
    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false
    /**
     * Seconds value read from JSON "date". toNewsItem turns it into the bean's date through
     * secToMillis.
     */
    @SerializedName("date")
    var dateSec: Long? = null
        get() = field ?: 0L
    @SerializedName("reaction")
    var reactions: List<ReactionCountRespVo>? = null
        get() = field ?: emptyList()
}
