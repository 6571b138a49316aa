/*
 * Holds one page of news search results as Gson fills them in; each getter turns an absent JSON
 * value into a default, so readers never get null even when the backing field is null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class SearchNewsRespVo {

    var page: Int? = null
        get() = field ?: 0
    var total: Int? = null
        get() = field ?: 0
    var news: List<News>? = null
        get() = field ?: emptyList()

    class News {

        var id: Long? = null
            get() = field ?: 0
        var title: String? = null
            get() = field ?: ""
        var img: String? = null
            get() = field ?: ""
        // A missing type reads as 1, not 0.
        var type: Int? = null
            get() = field ?: 1
        @SerializedName("video")
        var isVideo: Boolean? = null
            get() = field ?: false
        var adult: Boolean? = null
            get() = field ?: false
        @SerializedName("date")
        var dateSec: Long? = null
            get() = field ?: 0
    }
}
