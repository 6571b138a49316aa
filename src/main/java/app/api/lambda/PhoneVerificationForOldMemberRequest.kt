package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.MemberXPostPhoneVerificationForOldMemberReqVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

class PhoneVerificationForOldMemberRequest(
        private val model: MemberXApiModel,
        private val account: String,
        private val password: String,
        private val countryCode: String,
        private val verificationCode: String) :
        (String) -> Any {

    /**
     * The caller's credentials and code are sent together with the account of the member currently
     * held in memberX.
     */
    override fun invoke(adId: String): Any {
        return model.run {
            // Read when the call is made, so oldMemberAccount reflects the member held at invoke
            // time, not at construction.
            val member = memberX.member
            val reqVo = MemberXPostPhoneVerificationForOldMemberReqVo(
                    type = "login_bind",
                    account = account,
                    password = password,
                    countryCode = countryCode,
                    adId = adId,
                    deviceId = deviceInfo().deviceId,
                    pushToken = deviceInfo().pushToken,
                    verificationCode = verificationCode,
                    source = "app",
                    sourcePartner = partnerHash(),
                    oldMemberAccount = member.account,
                    osType = osType)
            // The same tag is given to the call and to setRequestTag.
            val reqTag = reqTagVerifyPhoneForOldMember
            apiService().postMemberPhoneVerificationForOldMember(reqTag, apiUrl(), reqVo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
        }
    }
}
