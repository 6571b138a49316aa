package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

class LoginRequest(private val model: MemberXApiModel,
                   private val account: String,
                   private val password: String,
                   private val countryCallingCode: String,
                   private val countryCode: String) :
        (String) -> Any {

    /**
     * The adId is the only per-call input; credentials and country codes are fixed when the
     * instance is created.
     */
    override fun invoke(adId: String): Any {
        // Read once before the run block so the same tag goes to postMemberLogin and
        // setRequestTag.
        val reqTag = model.reqTagLogin
        return model.run {
            apiService().postMemberLogin(reqTag, apiUrl(),
                    MemberXPostLoginReqVo(
                            type = "login",
                            account = account,
                            password = password,
                            adId = adId,
                            deviceId = deviceInfo().deviceId,
                            pushToken = deviceInfo().pushToken,
                            osType = osType)
                            .apply {
                                // These two are set after construction rather than passed to the
                                // constructor, so they are applied on top of the built object.
                                this.countryCallingCode = this@LoginRequest.countryCallingCode
                                this.countryCode = this@LoginRequest.countryCode
                            })
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
        }
    }
}
