/*
 * Sends the forget-password email request: apply takes the adId string, builds a
 * MemberXPostForgetPasswordByEmailReqVo from the stored email plus the device ID and push token in
 * model.appData, and returns model's postMemberForgetPasswordByEmail call as a SingleSource, so it
 * fits as the function of a flatMap over a Single<String>.
 */
package app.api.lambda

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordByEmailReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

/**
 * 發送忘記密碼的 Email
 */

class ForgetPasswordByEmailRequest(private val email: String,
                                   private val model: MemberXApiModel) :
        Function<String, SingleSource<MemberXBaseRespVo>> {

    override fun apply(adId: String): SingleSource<MemberXBaseRespVo> {
        return model.run {
            val vo = MemberXPostForgetPasswordByEmailReqVo(
                    method = "forget_pw_mail_init",
                    email = email,
                    aid = adId,
                    deviceId = appData.deviceId,
                    pushToken = appData.pushToken
            )
            // Held in one local so the retrofit call and setRequestTag get the same tag value.
            val reqTag = reqTagForgetPasswordByEmail
            retrofitApi.postMemberForgetPasswordByEmail(reqTag, memberXApiUrl, vo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
        }
    }
}
