/*
 * Gson target for a titled block of TvWallVideoRespVo videos. Every property reads as 0, an empty
 * string or an empty list when the JSON omits it, and image comes from the "img" key.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class FrBoBuTing008RespVo {

    var id: Long? = null
        get() = field ?: 0

    var title: String? = null
        get() = field ?: ""

    var icon: String? = null
        get() = field ?: ""

    var subtitle: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var image: String? = null
        get() = field ?: ""

    var description: String? = null
        get() = field ?: ""

    var videos: List<TvWallVideoRespVo>? = null
        get() = field ?: emptyList()

}
