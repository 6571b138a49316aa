/*
 * Describes a tab list response. Its items carry display fields whose getters default nulls, plus
 * an optional first video shaped like FrBoBuTing004RespVo.Item.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class FrBoBuTing003RespVo {
    var tabs: List<Item>? = null
        get() = field ?: listOf()

    class Item {
        var id: Long? = null
            get() = field ?: 0L

        var title: String? = null
            get() = field ?: ""

        var url: String? = null
            get() = field ?: ""

        var isFocus: Boolean? = null
            get() = field ?: false

        var icon: String? = null
            get() = field ?: ""

        var subtitle: String? = null
            get() = field ?: ""

        var img: String? = null
            get() = field ?: ""

        var description: String? = null
            get() = field ?: ""

        // This field has no defaulting getter, so it stays null when the response omits
        // first_video, and callers must check it.
        @SerializedName("first_video")
        var firstVideo: FrBoBuTing004RespVo.Item? = null
    }
}
