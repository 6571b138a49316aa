/*
 * Gson model of one tab's sub-entry, where a missing type reads as -1 and other missing fields
 * read as empty or zero.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NESubRespVo {
    var title: String? = null
        get() = field ?: ""

    var type: Int? = null
        get() = field ?: -1

    @SerializedName("focus")
    var isFocus: Boolean? = null
        get() = field ?: false

    var sort: Int? = null
        get() = field ?: 0
}
