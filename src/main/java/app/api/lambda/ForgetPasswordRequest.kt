/*
 * Sends a forgot-password OTP request as an RxJava Function, so it can sit in a flatMap that
 * supplies an ad id string. Each apply reads the model's change-or-forget tag once. It uses that
 * tag as the request argument and for setRequestTag. The request body carries the phone details,
 * device id and push token, and the call is returned as a Single source.
 */
package app.api.lambda

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpRespVo
import net.lantetix.phone.app.model.repository.api.OtpApiModel

class ForgetPasswordRequest(
    private val model: OtpApiModel,
    private val countryCallingCode: String,
    private val countryCode: String,
    private val phone: String,
    private val memberId: String?
) : Function<String, SingleSource<MemberXBaseInfoRespVo<OtpRespVo>>> {
    override fun apply(adId: String): SingleSource<MemberXBaseInfoRespVo<OtpRespVo>> = model
        .reqTagChangePasswordOrForgetPassword
        .let { tag ->
            model.api.postOtpForForgetPassword(
                tag,
                model.otpApiPath,
                OtpBaseReqVo(
                    "post",
                    countryCallingCode,
                    countryCode,
                    phone,
                    adId,
                    model.appData.deviceId,
                    model.appData.pushToken
                ).also {
                    // memberId is assigned on the built request instead of being passed to it, and
                    // it may be null.
                    it.memberId = memberId
                }
            ).setLogTag(model.etLog.tag).setRequestTag(tag).toRxAble()
        }
}
