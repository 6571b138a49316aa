/*
 * Adds expiry seconds plus a test code and URL to OtpVerificationRespVo for Gson; absent values
 * read as 0 or empty.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PetOtpRespVo : OtpVerificationRespVo() {
    @SerializedName("expire")
    var expireSec: Long? = null
        get() = field ?: 0L

    @SerializedName("code")
    var testCode: String? = null
        get() = field ?: ""

    @SerializedName("url")
    var testUrl: String? = null
        get() = field ?: ""
}
