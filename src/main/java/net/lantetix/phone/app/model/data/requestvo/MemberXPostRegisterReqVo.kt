/*
 * Adds a phone, a password pair, a verification code and a source to the shared register request;
 * sex and birth date start null and are assigned after construction.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request VO for member registration.
 *
 */
class MemberXPostRegisterReqVo(
        method: String, countryCallingCode: String, countryCode: String,
        val phone: String,
        @SerializedName("pwd") val password: String,
        @SerializedName("pwd_chk") val passwordCheck: String,
        adId: String, deviceId: String, pushToken: String,
        val code: String,
        @SerializedName("reg_src") val regSrc: String
) : MemberXPostRegisterBaseReqVo(method, countryCallingCode, countryCode, adId, deviceId, pushToken) {
    var sex: String? = null
    var year: String? = null
    /**
     * Written under the key mon, next to year and day, all as strings.
     */
    @SerializedName("mon")
    var month: String? = null
    var day: String? = null
}
