/*
 * Holds one banner promotion as Gson parses it. Each getter turns a missing value into "" or 0L.
 * The two timestamps keep the raw numbers from their keys.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class BannerPromoRespVo {
    var id: String? = null
    get() = field ?: ""
    var title: String? = null
    get() = field ?: ""
    @SerializedName("img")
    var imgUrl: String? = null
    get() = field ?: ""

    @SerializedName("url")
    var linkUrl: String? = null
    get() = field ?: ""

    @SerializedName("startdate_timestamp")
    var startTimeSec: Long? = null
    get() = field ?: 0L

    @SerializedName("enddate_timestamp")
    var endTimeSec: Long? = null
    get() = field ?: 0L
}
