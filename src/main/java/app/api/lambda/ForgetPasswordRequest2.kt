package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

class ForgetPasswordRequest2(
        private val memberApiModel: MemberXApiModel,
        private val countryCode: String,
        private val account: String,
        private val verifyCode: String
) : (String) -> Any {

    /**
     * Only the advertising id changes per call. Country code, account and verify code are fixed
     * when the object is built.
     */
    override fun invoke(adId: String): Any {
        with(memberApiModel) {
            val reqTag = reqTagForgetPassword
            val deviceId = appData().deviceId
            val pushToken = appData().pushToken
            val reqVo: MemberXPostForgetPasswordReqVo = MemberXPostForgetPasswordReqVo(
                    "forget_pw_init",
                    countryCode,
                    account,
                    verifyCode,
                    adId,
                    deviceId,
                    pushToken
            )
            // The same request tag is used for the call and for setRequestTag, so both refer to
            // one request.
            return api().postMemberForgetPassword(reqTag, apiUrl(), reqVo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
        }
    }
}
