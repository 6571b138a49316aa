package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.repository.api.OtpApiModel

/**
 * A plain, non-suspending function. Its argument is adId, not the regId used by the other lambdas.
 */
class OtpVerifyLambda(
    private val apiModel: OtpApiModel,
    private val account: String,
    private val password: String,
    private val token: String,
    private val code: String,
    private val memberId: String
) : Function1<String, Any> {
    override fun invoke(adId: String): Any {
        val reqTag = apiModel.reqTagVerifyOtp
        val deviceId = apiModel.appData.deviceId
        val pushToken = apiModel.appData.pushToken
        val requestVo = OtpVerificationReqVo(
            "get", account, password, token, adId, deviceId, pushToken, code
        )
        // memberId is set after construction because the constructor call here does not take it.
        requestVo.memberId = memberId
        return apiModel.api.postOtpVerification(reqTag, apiModel.otpApiPath, requestVo)
            .setLogTag(apiModel.etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
    }
}
