package net.lantetix.phone.app.model.data.requestvo

/**
 * Request VO for the forgotten password request.
 *
 */
class MemberXPostForgetPasswordReqVo(
        method: String, countryCallingCode: String, countryCode: String,
        val phone: String,
        aid: String, deviceId: String, pushToken: String
) : MemberXPostRegisterBaseReqVo(method, countryCallingCode, countryCode, aid, deviceId, pushToken)
