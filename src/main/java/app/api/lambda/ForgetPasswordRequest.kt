package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo
import net.lantetix.phone.app.model.repository.api.OtpApiModel

private class ForgetPasswordRequest(
    private val model: OtpApiModel,
    private val channel: String,
    private val account: String,
    private val password: String,
    private val memberId: String
) : Function1<String, Any?> {
    /**
     * adId is the only per-call input. The request tag is read once and used both for the call and
     * for setRequestTag, so the two cannot differ.
     */
    override fun invoke(adId: String) = model
        .reqTagChangePasswordOrForgetPassword
        .let { tag ->
            model.api.postOtpForForgetPassword(
                tag,
                model.otpApiPath,
                OtpBaseReqVo(
                    "post",
                    channel,
                    account,
                    password,
                    adId,
                    model.appData.deviceId,
                    model.appData.pushToken
                ).also {
                    it.memberId = memberId
                }
            ).setLogTag(model.etLog.tag).setRequestTag(tag).toRxAble()
        }
}
