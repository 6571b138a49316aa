package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo
import net.lantetix.phone.app.model.repository.api.OtpApiModel

private class RegisterLoginRequest(
    private val model: OtpApiModel,
    private val channel: String,
    private val account: String,
    private val password: String,
    private val memberId: String
) : Function1<String, Any?> {

    /**
     * This has the same shape as the forget-password request, but uses the regist_post action and
     * the register-or-login tag. The tag is read once for both the call and setRequestTag.
     */
    override fun invoke(adId: String) = model
        .reqTagRegisterOrLogin
        .let { tag ->
            model.api.postOtpForRegisterAndLogin(
                tag,
                model.otpApiPath,
                OtpBaseReqVo(
                    "regist_post",
                    channel,
                    account,
                    password,
                    adId,
                    model.appData.deviceId,
                    model.appData.pushToken
                ).also {
                    it.memberId = memberId
                }
            )
                .setLogTag(model.etLog.tag)
                .setRequestTag(tag)
                .toRxAble()
        }
}
