/*
 * Gson model of a point balance with its update time in seconds. Absent points and time read as 0,
 * while an absent ehs_bound_invalid reads as true.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PointInfoRespVo {
    @SerializedName("point")
    var points: Int? = null
        get() = field ?: 0

    @SerializedName("update_time")
    var updateTimeSec: Long? = null
        get() = field ?: 0L

    /**
     * 是否中斷 EHS 綁定
     */
    @SerializedName("ehs_bound_invalid")
    var ehsBoundInvalid: Boolean? = null
        get() = field ?: true
}
