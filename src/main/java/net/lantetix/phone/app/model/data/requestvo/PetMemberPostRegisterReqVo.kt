/*
 * Registration request body where phone, the password pair, name, identity and store numbers, code
 * and reg_src are its own Gson fields, while method, region and device arguments are only
 * forwarded to the MemberXPostRegisterBaseReqVo constructor.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class PetMemberPostRegisterReqVo(
    method: String,
    countryCallingCode: String,
    countryCode: String,
    val phone: String,
    @SerializedName("pwd") val password: String,
    @SerializedName("pwd_chk") val passwordCheck: String,
    val name: String,
    @SerializedName("identity_no") val identityNo: String,
    @SerializedName("store_no") val storeNo: String,
    adId: String,
    deviceId: String,
    pushToken: String,
    val code: String,
    @SerializedName("reg_src") val regSrc: String
) : MemberXPostRegisterBaseReqVo(
    method = method,
    countryCallingCode = countryCallingCode,
    countryCode = countryCode,
    adId = adId,
    deviceId = deviceId,
    pushToken = pushToken
)
