/*
 * Parses a live-room list response and converts it into a LiveListBean of LiveBean items. Gson
 * fills LiveListRespVo and its LiveInfoObj entries from the JSON keys, and each getter replaces
 * null with an empty string, zero, false or an empty list. toLiveList then copies every field
 * across and turns the three second-based timestamps into the bean's time fields with secToMillis.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import java.util.Collections
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveListBean

class LiveListRespVo {

    @SerializedName("return_code")
    var returnCode: String? = null
        get() = field ?: ""

    /**
     * Read from the JSON key liveinfos; each element becomes one LiveBean, in the same order.
     */
    @SerializedName("liveinfos")
    var liveInfos: List<LiveInfoObj>? = null
        get() = field ?: Collections.emptyList()

    inner class LiveInfoObj {
        var title: String? = null
            get() = field ?: ""
        var description: String? = null
            get() = field ?: ""
        var id: Long? = null
            get() = field ?: 0L
        var vid: String? = null
            get() = field ?: ""
        var url: String? = null
            get() = field ?: ""
        var share: String? = null
            get() = field ?: ""
        var image: String? = null
            get() = field ?: ""
        // Seconds from the ready_time key; a missing value reads as 0 before toLiveList applies
        // secToMillis.
        @SerializedName("ready_time")
        var readyTimeSec: Long? = null
            get() = field ?: 0L
        @SerializedName("start_time")
        var startTimeSec: Long? = null
            get() = field ?: 0L
        @SerializedName("end_time")
        var endTimeSec: Long? = null
            get() = field ?: 0L
        var type: Int? = null
            get() = field ?: 0
        @SerializedName("room_id")
        var roomId: String? = null
            get() = field ?: ""
        @SerializedName("room_type")
        var roomType: String? = null
            get() = field ?: ""
        @SerializedName("adult")
        var isAdult: Boolean? = null
            get() = field ?: false
        @SerializedName("type_name")
        var typeName: String? = null
            get() = field ?: ""
        // While the field is null, every read returns a fresh empty ArrayList, so items added to
        // that returned list are not kept.
        var tags: ArrayList<String>? = null
            get() = field ?: arrayListOf()
    }
}

/**
 * A missing liveinfos maps to an empty subMenu list.
 */
fun LiveListRespVo.toLiveList(): LiveListBean {
    // Because every getter supplies a default, the !! assertions here only narrow nullable types
    // and do not throw on missing JSON fields.
    return LiveListBean(
            returnCode = returnCode!!,
            subMenu = liveInfos!!.map {
                LiveBean(
                        title = it.title!!,
                        description = it.description!!,
                        id = it.id!!,
                        vid = it.vid!!,
                        url = it.url!!,
                        share = it.share!!,
                        image = it.image!!,
                        readyTime = it.readyTimeSec.secToMillis(),
                        startTime = it.startTimeSec.secToMillis(),
                        endTime = it.endTimeSec.secToMillis(),
                        type = it.type!!,
                        roomId = it.roomId!!,
                        roomType = it.roomType!!,
                        isAdult = it.isAdult!!,
                        typeName = it.typeName!!,
                        tags = it.tags!!
                )
            }
    )
}
