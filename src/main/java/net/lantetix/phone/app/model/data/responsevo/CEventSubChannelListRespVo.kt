/*
 * Event sub-channel list response whose field names are mapped by Gson. Every getter replaces null
 * with an empty list, an empty string, 0 or false, so callers never read null. Gson writes the
 * fields directly, so the raw values can still be null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class CEventSubChannelListRespVo {

    var subtabs: List<CEventSubChannel>? = null
        get() = field ?: emptyList()

    class CEventSubChannel {

        var icon: String? = null
            get() = field ?: ""

        var id: Long? = null
            get() = field ?: 0L

        var subtitle: String? = null
            get() = field ?: ""

        var title: String? = null
            get() = field ?: ""

        var url: String? = null
            get() = field ?: ""

        var videos: List<Video>? = null
            get() = field ?: emptyList()

        class Video {

            var adult: Boolean? = null
                get() = field ?: false

            // The JSON key on_line is read into dateSec. It reads as 0 when absent.
            @SerializedName("on_line")
            var dateSec: Long? = null
                get() = field ?: 0L

            var id: Long? = null
                get() = field ?: 0L

            var img: String? = null
                get() = field ?: ""

            // The JSON key play_time is read into playTimeSec. It also reads as 0 when missing.
            @SerializedName("play_time")
            var playTimeSec: Long? = null
                get() = field ?: 0L

            var title: String? = null
                get() = field ?: ""
        }
    }
}
