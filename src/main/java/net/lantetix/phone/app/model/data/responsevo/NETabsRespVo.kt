/*
 * Gson model for one tab with its title, links, icons and nested NESubRespVo entries. Every getter
 * replaces a missing value with a default, so callers never read null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NETabsRespVo {
    var title: String? = null
        get() = field ?: ""
    var id: Long? = null
        get() = field ?: 0
    var type: Short? = null
        get() = field ?: -1
    var url: String? = null
        get() = field ?: ""
    var icon: String? = null
        get() = field ?: ""
    @SerializedName("icon_pressed") var iconPressed: String? = null
        get() = field ?: ""
    @SerializedName("focus") var isFocus: Boolean? = null
        get() = field ?: false
    @SerializedName("sub") var subList: List<NESubRespVo>? = null
        get() = field ?: listOf()
}
