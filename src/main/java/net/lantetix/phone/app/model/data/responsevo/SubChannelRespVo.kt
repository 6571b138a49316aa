/*
 * Carries one sub-channel entry for Gson parsing, with snake_case keys mapped by SerializedName.
 * Each property stores null when its key is absent, and its getter turns that null into an empty
 * string or 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Class responsible for def-ing SubChannelRespVo object.
 */
class SubChannelRespVo {

    @SerializedName("ad2_code")
    var ad2Code: String? = null
        get() = field ?: ""

    @SerializedName("ad2_time")
    var ad2TimeSec: Long? = null
        get() = field ?: 0

    @SerializedName("ad3_code")
    var ad3Code: String? = null
        get() = field ?: ""

    var id: Long? = null
        get() = field ?: 0

    @SerializedName("img")
    var image: String? = null
        get() = field ?: ""

    var title: String? = null
        get() = field ?: ""

    var type: String? = null
        get() = field ?: ""

    var url: String? = null
        get() = field ?: ""
}
