package app.api.lambda

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.requestvo.PetOtpBaseReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PetOtpRespVo
import net.lantetix.phone.app.model.repository.api.PetOtpApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody

/**
 * Requests an OTP for registering or logging in through the pet OTP api.
 */
fun petOtpRegisterFlow(
    model: PetOtpApiModel,
    phoneNumber: String,
    adId: String,
    memberId: String?
): Flow<MemberXBaseInfoRespVo<PetOtpRespVo>> {
    return with(model) {
        val apiUrl = appData.apiList.apiPetOtp
        val deviceId = appData.deviceId
        val pushToken = appData.pushToken
        // The body's method "regist_post" marks this request; the url matches the change-password
        // flow, country fixed to TW/886.
        api.postPetOtpForRegisterAndLoginFlow(
            tag = "pet_register_and_login",
            url = apiUrl,
            reqVo = PetOtpBaseReqVo(
                method = "regist_post",
                countryCallingCode = "886",
                countryCode = "TW",
                phone = phoneNumber,
                adId = adId,
                deviceId = deviceId,
                pushToken = pushToken
            ).apply {
                // memberId is set after construction rather than passed as a constructor argument.
                this@apply.memberId = memberId
            }
        )
            .setupForResponseBody(etLog.tag, "pet_register_and_login", apiUrl)
    }
}
