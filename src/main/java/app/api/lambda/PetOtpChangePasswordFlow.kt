package app.api.lambda

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.requestvo.PetOtpBaseReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.PetOtpRespVo
import net.lantetix.phone.app.model.repository.api.PetOtpApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody

/**
 * Requests an OTP for changing or resetting the password through the pet OTP api.
 */
fun petOtpChangePasswordFlow(
    model: PetOtpApiModel,
    phoneNumber: String,
    adId: String,
    memberId: String?
): Flow<MemberXBaseInfoRespVo<PetOtpRespVo>> {
    return with(model) {
        // Device id and push token are read once, when the flow is built.
        val apiUrl = appData.apiList.apiPetOtp
        val deviceId = appData.deviceId
        val pushToken = appData.pushToken
        // Same apiPetOtp url as the register flow; the body's method "post" marks this request,
        // country fixed to TW/886.
        api.postPetOtpForForgetPasswordFlow(
            tag = "pet_change_and_forget_pwd",
            url = apiUrl,
            dataVo = PetOtpBaseReqVo(
                method = "post",
                countryCallingCode = "886",
                countryCode = "TW",
                phone = phoneNumber,
                adId = adId,
                deviceId = deviceId,
                pushToken = pushToken
            ).apply {
                // memberId is set after construction rather than passed as a constructor
                // argument.
                this@apply.memberId = memberId
            }
        )
            .setupForResponseBody(etLog.tag, "pet_change_and_forget_pwd", apiUrl)
    }
}
