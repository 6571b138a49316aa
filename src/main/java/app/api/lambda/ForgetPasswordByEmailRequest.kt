package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordByEmailReqVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

/**
 * 發送忘記密碼的 Email
 */

class ForgetPasswordByEmailRequest(private val email: String,
                                   private val model: MemberXApiModel) :
        (String) -> Any {

    /**
     * The adId comes in per call while the email is fixed at construction, so one instance can be
     * invoked with different adIds.
     */
    override fun invoke(adId: String): Any {
        return model.run {
            val vo = MemberXPostForgetPasswordByEmailReqVo(
                    type = "forget_pw_mail_init",
                    email = email,
                    adId = adId,
                    deviceId = deviceInfo().deviceId,
                    pushToken = deviceInfo().pushToken
            )
            // The same tag is given to the call and to setRequestTag so the request can be matched
            // to its tag.
            val reqTag = reqTagForgetPasswordByEmail
            apiService().postMemberForgetPasswordByEmail(reqTag, apiUrl(), vo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
        }
    }
}
