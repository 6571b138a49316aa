/*
 * Gson target whose "tabs" key fills masterList, which reads as empty when absent. Each Item
 * carries a title, id, time, url and a first video.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class FrBoBuTing007RespVo {

    @SerializedName("tabs")
    var masterList: List<Item>? = null
        get() = field ?: emptyList()

    class Item {

        var title: String? = null
            get() = field ?: ""

        var id: Long? = null
            get() = field ?: 0

        @SerializedName("time")
        var timeSec: Long? = null
            get() = field ?: 0

        var url: String? = null
            get() = field ?: ""

        // This property has no default getter, so it is null when the key is missing.
        @SerializedName("first_video")
        var firstVideo: TvWallVideoRespVo? = null

    }
}
