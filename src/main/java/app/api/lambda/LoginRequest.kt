/*
 * Logs a member in: apply takes the adId string, builds a MemberXPostLoginReqVo with the account,
 * password, device ID, push token and regSrc, adds the optional country codes, and returns model's
 * postMemberLogin call wrapped by setLogTag, setRequestTag and toRxAble as a SingleSource.
 */
package app.api.lambda

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXLoginRespVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

class LoginRequest(private val model: MemberXApiModel,
                   private val accountId: String,
                   private val password: String,
                   private val countryCallingCode: String?,
                   private val countryCode: String?) :
        Function<String, SingleSource<MemberXBaseInfoRespVo<MemberXLoginRespVo>>> {

    override fun apply(adId: String): SingleSource<MemberXBaseInfoRespVo<MemberXLoginRespVo>> {
        // Read before run so one tag value is passed both to postMemberLogin and to setRequestTag.
        val reqTag = model.reqTagLogin
        return model.run {
            retrofitApi.postMemberLogin(reqTag, memberXApiUrl,
                    MemberXPostLoginReqVo(
                            method = "login",
                            accountId = accountId,
                            password = password,
                            adId = adId,
                            deviceId = appData.deviceId,
                            pushToken = appData.pushToken,
                            regSrc = regSrc)
                            .apply {
                                // The this@LoginRequest label is required: inside apply, plain
                                // countryCallingCode names the VO's own property, so the line
                                // would assign it to itself. Null codes are passed through as
                                // null.
                                this.countryCallingCode = this@LoginRequest.countryCallingCode
                                this.countryCode = this@LoginRequest.countryCode
                            })
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
        }
    }
}
