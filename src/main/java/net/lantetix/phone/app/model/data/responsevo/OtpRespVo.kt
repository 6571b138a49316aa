package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Adds expiry, test codes and test URL to the retry and time fields it inherits. A null field
 * reads as 0, an empty map or "".
 */
class OtpRespVo : OtpVerificationRespVo() {
    /**
     * 時效
     * 秒單位
     * 範例: 187
     */
    @SerializedName("expire")
    var expireSec: Long? = null
        get() = field ?: 0L

    /**
     * 驗證碼 (非正式環境會有測試碼)
     * KEY值代表: pass.回傳成功/complete只有註冊會員, key值為"have_pwd", 未註冊會員為"no_pwd"
     * KEY值代表: emali.回傳為信箱驗證的驗證碼
     * KEY值代表: sms.回傳為簡訊驗證的驗證碼
     * 範例:
     * 	{
    "sms": "3351"
     * 	}
     */
    @SerializedName("code")
    var testCodeMap: Map<String, String>? = null
        get() = field ?: emptyMap()

    /**
     * Test Url
     */
    @SerializedName("url")
    var testUrl: String? = null
        get() = field ?: ""
}
