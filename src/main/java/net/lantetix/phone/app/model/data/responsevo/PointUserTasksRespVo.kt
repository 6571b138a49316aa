package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 任務ID & 完成時間
 *
 * @property createTimeSec 任務完成時間(秒)
 * @property id 任務 ID
 */
class PointUserTasksRespVo {
    /**
     * Missing keys read back as 0L and an empty id, so callers never see null.
     */
    @SerializedName("create_time")
    var createTimeSec: Long? = null
        get() = field ?: 0L
    @SerializedName("id")
    var id: String? = null
        get() = field ?: ""
}
