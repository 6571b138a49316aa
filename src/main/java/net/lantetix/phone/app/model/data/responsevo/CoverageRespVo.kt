/*
 * Holds one coverage item as parsed from JSON, and each getter turns a null field into zero, an
 * empty string or an empty list. Because of this, the non-null assertions that toCoverage makes on
 * these properties cannot throw.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class CoverageRespVo {

    var id: Long? = null
        get() = field ?: 0L

    var title: String? = null
        get() = field ?: ""

    var description: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var image: String? = null
        get() = field ?: ""

    var news: List<CoverageNewsRespVo>? = null
        get() = field ?: emptyList()

    @SerializedName("ad2_code")
    var ad2Code: String? = null
        get() = field ?: ""

    @SerializedName("ad2_time")
    var ad2TimeSec: Long? = null
        get() = field ?: 0L

    @SerializedName("ad3_code")
    var ad3Code: String? = null
        get() = field ?: ""

    var tags: List<net.lantetix.phone.app.model.data.responsevo.TagRespVo>? = null
        get() = field ?: emptyList()

}
