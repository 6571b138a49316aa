/*
 * Holds the retry count and server time that OTP responses share; each getter turns a missing JSON
 * value into 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

open class OtpVerificationRespVo {
    /**
     * 驗證剩餘限制次數
     * 範例: 4
     */
    var retries: Int? = null
        get() = field ?: 0

    /**
     * 現在時間
     * 30天內有效, 秒單位
     * 範例: 1586247192
     */
    @SerializedName("time")
    var timeSec: Long? = null
        get() = field ?: 0L
}
