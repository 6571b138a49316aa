package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * PreRoll 設定
 *
 * @property liveInterval Live PreRoll 播放間隔
 * @property livePreRollUrl Live PreRoll 影片連結
 * @property preRolls 基於 keyword 的 PreRoll 設定
 * @property vodInterval VOD PreRoll 播放間隔
 * @property vodPreRollUrl VOD PreRoll 影片連結
 */
class PreRollConfigRespVo {
    /**
     * Each defaulted getter returns 0, an empty string or an empty list instead of null, so `!!`
     * on them never throws.
     */
    @SerializedName("live_interval")
    var liveInterval: Int? = null
        get() = field ?: 0
    @SerializedName("live_preroll_url")
    var livePreRollUrl: String? = null
        get() = field ?: ""
    /**
     * A missing keyword list reads as empty, so no keyword-based PreRoll applies.
     */
    @SerializedName("preroll")
    var preRolls: List<PreRollRespVo>? = null
        get() = field ?: emptyList()
    @SerializedName("vod_interval")
    var vodInterval: Int? = null
        get() = field ?: 0
    @SerializedName("vod_preroll_url")
    var vodPreRollUrl: String? = null
        get() = field ?: ""

    /**
     * PreRoll 設定 (Info)
     *
     * @property boardId PreRoll 判斷的空間 ID
     * @property interval PreRoll 播放間隔
     * @property preRollUrl PreRoll 影片連結
     * @property startTimeSec 此資料的開始期間 (秒)
     * @property endTimeSec 此資料的結束期間 (秒)
     */
    class PreRollInfo {
        @SerializedName("bid")
        var boardId: String? = null
            get() = field ?: ""
        @SerializedName("interval")
        var interval: Int? = null
            get() = field ?: 0
        @SerializedName("url")
        var preRollUrl: String? = null
            get() = field ?: ""
        /**
         * Unset start and end times read as 0, giving 0 millis after conversion.
         */
        @SerializedName("start_time")
        var startTimeSec: Long? = null
            get() = field ?: 0L
        @SerializedName("end_time")
        var endTimeSec: Long? = null
            get() = field ?: 0L
    }

    /**
     * PreRoll 設定 (單一 keyword 設定)
     *
     * @property keywords 進行 PreRoll 判斷的關鍵字
     * @property liveInfo Live 需要使用的 PreRoll 設定
     * @property vodInfo VOD 需要使用的 PreRoll 設定
     */
    class PreRollRespVo {
        @SerializedName("keyword")
        var keywords: List<String>? = null
            get() = field ?: emptyList()
        /**
         * Unlike the other fields, liveInfo and vodInfo have no default and stay null when absent,
         * so converters must handle null.
         */
        @SerializedName("live")
        var liveInfo: PreRollInfo? = null
        @SerializedName("vod")
        var vodInfo: PreRollInfo? = null
    }
}
