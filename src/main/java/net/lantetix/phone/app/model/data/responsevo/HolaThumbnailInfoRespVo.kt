/*
 * Holds a thumbnail-info response as Gson fills it: a version, URL and CDN lists, and an Info
 * block with group size, width, height, count and interval. Getters swap missing values for "",
 * empty lists or 0, but info itself can stay null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class HolaThumbnailInfoRespVo {
    var info: Info? = null
    @SerializedName("VER")
    var version: String? = null
        get() = field ?: ""
    var urls: ArrayList<String>? = null
        get() = field ?: arrayListOf()
    var cdns: ArrayList<Cdn>? = null
        get() = field ?: arrayListOf()

    inner class Info {
        @SerializedName("group_size")
        var groupSize: Int? = null
            get() = field ?: 0
        var width: Int? = null
            get() = field ?: 0
        var height: Int? = null
            get() = field ?: 0
        var count: Int? = null
            get() = field ?: 0
        // This is read from the JSON key interval, and it is 0 when missing.
        @SerializedName("interval")
        var intervalSec: Long? = null
            get() = field ?: 0

        override fun toString(): String {
            return "Info(group_size=$groupSize, width=$width, height=$height, count=$count, interval=$intervalSec)"
        }
    }

    inner class Cdn {
        @SerializedName("hostname")
        var hostName: String? = null
            get() = field ?: ""
        var host: String? = null
            get() = field ?: ""
    }

    /**
     * Each property in the string goes through its getter, so a missing version or list prints as
     * its fallback, while an absent info prints as null.
     */
    override fun toString(): String {
        return "HolaThumbnailInfoRespVo(info=$info, version=$version, urls=$urls, cdns=$cdns)"
    }


}
