package app.api.lambda

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.requestvo.MemberXPostPhoneVerificationForOldMemberReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel

class PhoneVerificationForOldMemberRequest(
        private val model: MemberXApiModel,
        private val countryCallingCode: String,
        private val countryCode: String,
        private val phone: String,
        private val verificationCode: String) :
        Function<String, SingleSource<MemberXBaseRespVo>> {

    /**
     * The caller's phone and code are sent together with the account of the member currently held
     * in memberX.
     */
    override fun apply(adId: String): SingleSource<MemberXBaseRespVo> {
        return model.run {
            // Read when the call is made, so the account reflects the member held at invoke time,
            // not at construction.
            val member = memberX.member
            val reqVo = MemberXPostPhoneVerificationForOldMemberReqVo(
                    method = "login_bind",
                    countryCallingCode = countryCallingCode,
                    countryCode = countryCode,
                    phone = phone,
                    adId = adId,
                    deviceId = appData.deviceId,
                    pushToken = appData.pushToken,
                    code = verificationCode,
                    partnerId = "app",
                    partnerHash = partnerHash(),
                    account = member.account,
                    src = regSrc)
            // The same tag is given to the call and to setRequestTag.
            val reqTag = reqTagVerifyPhoneForOldMember
            retrofitApi.postMemberPhoneVerificationForOldMember(reqTag, memberXApiUrl, reqVo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(reqTag)
                    .toRxAble()
        }
    }
}
