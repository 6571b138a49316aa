/*
 * Gson model of a point-task list: a top-level activation flag and expiry time, plus a list of
 * task entries whose getters replace absent fields with defaults.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 任務列表
 */
class PetPointTaskListRespVo {
    val activate: Boolean? = null
        get() = field ?: false

    @SerializedName("info")
    var infoList: List<Info>? = null
        get() = field ?: emptyList()

    /**
     * When absent, expireTime reads as the fixed string 03:00, not as an empty string.
     */
    @SerializedName("expire_time")
    val expireTime: String? = null
        get() = field ?: "03:00"

    class Info {
        @SerializedName("id")
        var id: String? = null
            get() = field ?: ""

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("description")
        var description: String? = null
            get() = field ?: ""

        /**
         * An absent type defaults to 1, unlike sort and rewards, which default to 0.
         */
        @SerializedName("type")
        var type: Int? = null
            get() = field ?: 1

        @SerializedName("sort")
        var sort: Int? = null
            get() = field ?: 0

        @SerializedName("rewards")
        var rewards: Int? = null
            get() = field ?: 0

        /**
         * start_time and end_time arrive in seconds; toInfo converts them to milliseconds.
         */
        @SerializedName("start_time")
        var startTimeSec: Long? = null
            get() = field ?: 0L

        @SerializedName("end_time")
        var endTimeSec: Long? = null
            get() = field ?: 0L

        @SerializedName("action_url")
        var actionUrl: String? = null
            get() = field ?: ""
    }
}
