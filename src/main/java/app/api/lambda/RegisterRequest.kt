/*
 * Registers a member: apply takes the adId string, builds a MemberXPostRegisterReqVo from the
 * phone with its country codes, both password fields, verification code, device ID, push token and
 * regSrc, fills the optional birth date and sex afterwards, and returns model's postMemberRegister
 * call as a SingleSource, ready to serve as an RxJava Function in a flatMap.
 */
package app.api.lambda

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.requestvo.MemberXPostRegisterReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXRegisterRespVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

/**
 * 註冊
 */

class RegisterRequest(private val model: MemberXApiModel,
                      private val countryCallingCode: String,
                      private val countryCode: String,
                      private val phone: String,
                      private val password: String,
                      private val passwordCheck: String,
                      private val code: String,
                      private val year: String?,
                      private val month: String?,
                      private val day: String?,
                      private val sex: String?) :
        Function<String, SingleSource<MemberXBaseInfoRespVo<MemberXRegisterRespVo>>> {

    override fun apply(adId: String): SingleSource<MemberXBaseInfoRespVo<MemberXRegisterRespVo>> {
        // Fetched once so postMemberRegister and setRequestTag get the same tag.
        val reqTag = model.reqTagRegister
        return model.run {
            // Both password and passwordCheck are sent as given; this code does not compare them.
            retrofitApi.postMemberRegister(reqTag, memberXApiUrl,
                    MemberXPostRegisterReqVo(
                            method = "regist",
                            countryCallingCode = countryCallingCode,
                            countryCode = countryCode,
                            phone = phone,
                            password = password,
                            passwordCheck = passwordCheck,
                            adId = adId,
                            deviceId = appData.deviceId,
                            pushToken = appData.pushToken,
                            code = code,
                            regSrc = regSrc)
                            .apply {
                                // The this@RegisterRequest label keeps these lines from assigning
                                // the VO's same-named properties to themselves; a null year,
                                // month, day or sex is passed through as null.
                                this.year = this@RegisterRequest.year
                                this.month = this@RegisterRequest.month
                                this.day = this@RegisterRequest.day
                                this.sex = this@RegisterRequest.sex
                            }
            )
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
        }
    }
}
