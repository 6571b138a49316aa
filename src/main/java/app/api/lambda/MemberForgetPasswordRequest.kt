/*
 * Acts as an RxJava mapping function that turns an advertising id into a forget-password call to
 * the member API. Each call builds a request from the fixed phone details, the given id, and the
 * device id and push token read through memberApiModel's app data. It returns the Retrofit call,
 * converted by toRxAble, as a SingleSource.
 */
package app.api.lambda

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

class MemberForgetPasswordRequest(
        private val memberApiModel: MemberXApiModel,
        private val countryCallingCode: String,
        private val countryCode: String,
        private val phone: String
) : Function<String, SingleSource<MemberXBaseRespVo>> {

    /**
     * Only the advertising id changes per call. Country codes and phone are fixed when the object
     * is built.
     */
    override fun apply(adId: String): SingleSource<MemberXBaseRespVo> {
        with(memberApiModel) {
            val reqTag = reqTagForgetPassword
            val deviceId = appData.deviceId
            val pushToken = appData.pushToken
            val reqVo: MemberXPostForgetPasswordReqVo = MemberXPostForgetPasswordReqVo(
                    "forget_pw_init",
                    countryCallingCode,
                    countryCode,
                    phone,
                    adId,
                    deviceId,
                    pushToken
            )
            // The request tag goes both into the call and onto the result, and the log tag comes
            // from the model's logger, so logs and tags match for this request.
            return retrofitApi.postMemberForgetPassword(reqTag, memberXApiUrl, reqVo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
        }
    }
}
