/*
 * Builds the OTP verification request as an RxJava mapping step: given an ad id, it returns a
 * single that posts the request to the api model's OTP path. The request tag and log tag attached
 * to the call both come from the api model.
 */
package app.api.lambda

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.repository.api.OtpApiModel

class OtpVerifyLambda(
    private val apiModel: OtpApiModel,
    private val countryCallingCode: String,
    private val countryCode: String,
    private val phone: String,
    private val code: String,
    private val memberId: String?
) : Function<String, SingleSource<MemberXBaseInfoRespVo<OtpVerificationRespVo>>> {
    override fun apply(adId: String): SingleSource<MemberXBaseInfoRespVo<OtpVerificationRespVo>> {
        val reqTag = apiModel.reqTagVerifyOtp
        val deviceId = apiModel.appData.deviceId
        val pushToken = apiModel.appData.pushToken
        // The ad id passed to apply goes in right after the phone number.
        val requestVo = OtpVerificationReqVo(
            "get", countryCallingCode, countryCode, phone, adId, deviceId, pushToken, code
        )
        // The member id is set after construction and may be null.
        requestVo.memberId = memberId
        return apiModel.api.postOtpVerification(reqTag, apiModel.otpApiPath, requestVo)
            .setLogTag(apiModel.etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
    }
}
