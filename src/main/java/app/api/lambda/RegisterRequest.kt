package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.MemberXPostRegisterReqVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

/**
 * 註冊
 */

class RegisterRequest(private val model: MemberXApiModel,
                      private val account: String,
                      private val password: String,
                      private val nickName: String,
                      private val fullName: String,
                      private val email: String,
                      private val mobile: String?,
                      private val year: String,
                      private val month: String,
                      private val day: String,
                      private val sex: String) :
        (String) -> Any {

    /**
     * Every field except adId is fixed when the instance is created, so repeated invocations send
     * the same registration data.
     */
    override fun invoke(adId: String): Any {
        // Read once so the same tag goes to postMemberRegister and setRequestTag.
        val reqTag = model.reqTagRegister
        return model.run {
            // The mobile number may be null and is passed through as is.
            apiService().postMemberRegister(reqTag, apiUrl(),
                    MemberXPostRegisterReqVo(
                            type = "regist",
                            account = account,
                            password = password,
                            nick = nickName,
                            name = fullName,
                            email = email,
                            adId = adId,
                            deviceId = deviceInfo().deviceId,
                            pushToken = deviceInfo().pushToken,
                            mobile = mobile,
                            osType = osType)
                            .apply {
                                // Birth date parts and sex are set after construction, on top of
                                // the object the constructor built.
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
