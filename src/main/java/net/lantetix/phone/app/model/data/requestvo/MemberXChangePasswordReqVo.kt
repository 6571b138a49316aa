/*
 * Request body for changing a password with a code: region, code and src are fixed at
 * construction, while phone, pwd and pwd_chk are set afterwards and may stay null.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class MemberXChangePasswordReqVo(
    method: String,
    @SerializedName("region_num") val countryCallingCode: String,
    @SerializedName("region_code") val countryCode: String,
    val code: String,
    val src: String,
    partnerId: String,
    partnerHash: String,
    account: String
) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

    var phone: String? = null

    @SerializedName("pwd")
    var password: String? = null

    @SerializedName("pwd_chk")
    var passwordCheck: String? = null
}
