/*
 * Acts as a suspend function from an entered code to a flow that verifies an OTP for a fixed phone
 * number. Each call reads the endpoint, device id and push token from the API model's app data and
 * builds the request with the fixed "get", "886" and "TW" values and the optional member id. It
 * then wraps the call with setupForResponseBody, using the same "pet_verify" tag and endpoint.
 */
package app.api.lambda

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.repository.api.PetOtpApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody

class PetOtpVerifier(
        private val petOtpApiModel: PetOtpApiModel,
        private val phoneNumber: String,
        private val adId: String,
        private val memberId: String?
) : suspend (String?) -> Flow<MemberXBaseInfoRespVo<OtpVerificationRespVo>> {
    override suspend fun invoke(code: String?): Flow<MemberXBaseInfoRespVo<OtpVerificationRespVo>> {
        val apiPetOtp = petOtpApiModel.appData.apiList.apiPetOtp
        // A null code throws NullPointerException here, before any request is built.
        val verifiedCode = code!!
        val deviceId = petOtpApiModel.appData.deviceId
        val pushToken = petOtpApiModel.appData.pushToken
        val reqVo = OtpVerificationReqVo(
                "get",
                "886",
                "TW",
                phoneNumber,
                adId,
                deviceId,
                pushToken,
                verifiedCode
        )
        reqVo.memberId = memberId

        return petOtpApiModel.api
                .postPetOtpVerificationFlow("pet_verify", apiPetOtp, reqVo)
                .setupForResponseBody(petOtpApiModel.etLog.tag, "pet_verify", apiPetOtp)
    }
}
