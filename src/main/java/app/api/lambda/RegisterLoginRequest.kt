/*
 * Sends the OTP request for the register-or-login flow as an RxJava Function that takes an ad id
 * string. Each apply reads the register-or-login tag once and uses it as the request argument and
 * for setRequestTag. The body uses action regist_post with phone details, device id and push
 * token. The call is returned as a Single source.
 */
package app.api.lambda

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpRespVo
import net.lantetix.phone.app.model.repository.api.OtpApiModel

class RegisterLoginRequest(
    private val model: OtpApiModel,
    private val countryCallingCode: String,
    private val countryCode: String,
    private val phone: String,
    private val memberId: String?
) : Function<String, SingleSource<MemberXBaseInfoRespVo<OtpRespVo>>> {

    override fun apply(adId: String): SingleSource<MemberXBaseInfoRespVo<OtpRespVo>> = model
        .reqTagRegisterOrLogin
        .let { tag ->
            model.api.postOtpForRegisterAndLogin(
                tag,
                model.otpApiPath,
                OtpBaseReqVo(
                    "regist_post",
                    countryCallingCode,
                    countryCode,
                    phone,
                    adId,
                    model.appData.deviceId,
                    model.appData.pushToken
                ).also {
                    // memberId may be null and is set on the request after it is built.
                    it.memberId = memberId
                }
            )
                .setLogTag(model.etLog.tag)
                .setRequestTag(tag)
                .toRxAble()
        }
}
