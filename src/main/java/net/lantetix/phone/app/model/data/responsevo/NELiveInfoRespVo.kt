/*
 * Holds one live info entry as Gson parses it; each getter turns a missing JSON value into 0 or an
 * empty string, so reads never return null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NELiveInfoRespVo : BaseRespVo() {
    @SerializedName("e_id")
    var eventId: Long? = null
        get() = field ?: 0

    @SerializedName("v_id")
    var liveId: Long? = null
        get() = field ?: 0

    @SerializedName("start_time")
    var startTimeSec: Long? = null
        get() = field ?: 0

    @SerializedName("end_time")
    var endTimeSec: Long? = null
        get() = field ?: 0

    var title: String? = null
        get() = field ?: ""
}
