/*
 * Request body for an OTP call that adds an optional sms_way value to the inherited fields.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

open class PetOtpBaseReqVo(
    method: String,
    countryCallingCode: String,
    countryCode: String,
    phone: String,
    adId: String,
    deviceId: String,
    pushToken: String
) : OtpBaseReqVo(
    method,
    countryCallingCode,
    countryCode,
    phone,
    adId,
    deviceId,
    pushToken
) {

    /**
     * Left null unless assigned after construction.
     */
    @SerializedName("sms_way")
    var smsWay: String? = null
}
