/*
 * A Gson-mapped real-time news item whose getters replace missing values with 0L, "", 0 or false,
 * so reads are never null. The news_id, bg_color, font_color and adult keys map to differently
 * named properties.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class RealTimeRespVo {
    @SerializedName("news_id")
    var id: Long? = null
        get() = field ?: 0L

    var title: String? = null
        get() = field ?: ""

    var url: String? = null
        get() = field ?: ""

    @SerializedName("bg_color")
    var backgroundColor: String? = null
        get() = field ?: ""

    @SerializedName("font_color")
    var fontColor: String? = null
        get() = field ?: ""

    var pics: Int? = null
        get() = field ?: 0

    var type: String? = null
        get() = field ?: ""

    @SerializedName("adult")
    var isAdult: Boolean? = null
        get() = field ?: false
}
