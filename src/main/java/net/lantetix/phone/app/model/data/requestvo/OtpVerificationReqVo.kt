/*
 * Adds the entered OTP code to the base OTP request, forwarding every other argument unchanged;
 * the inherited memberId stays null unless set later.
 */
package net.lantetix.phone.app.model.data.requestvo

open class OtpVerificationReqVo(
    method: String,
    countryCallingCode: String,
    countryCode: String,
    phone: String,
    adId: String,
    deviceId: String,
    pushToken: String,
    val code: String
) : OtpBaseReqVo(
    method = method,
    countryCallingCode = countryCallingCode,
    countryCode = countryCode,
    phone = phone,
    adId = adId,
    deviceId = deviceId,
    pushToken = pushToken
)
