package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request VO for resetting a forgotten password with a verified phone.
 *
 */
class MemberXPostForgetPasswordPhoneVerifiedReqVo (

    var method: String,
    @SerializedName("region_num")
    var countryCallingCode: String? = null,

    @SerializedName("region_code")
    var countryCode: String? = null,

    val phone: String,
    @SerializedName("pwd")
    val password: String,

    @SerializedName("pwd_chk")
    val passwordCheck: String,

    val code: String,

    val src: String
)
