package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request VO for phone verification of an existing member.
 *
 */
class MemberXPostPhoneVerificationForOldMemberReqVo(
        method: String, countryCallingCode: String, countryCode: String,
        val phone: String,
        adId: String, deviceId: String, pushToken: String,
        val code: String,
        @SerializedName("partner_id") val partnerId: String,
        @SerializedName("partner_hash") val partnerHash: String,
        @SerializedName("acc") val account: String,
        val src: String
) : MemberXPostRegisterBaseReqVo(method, countryCallingCode, countryCode, adId, deviceId, pushToken)
