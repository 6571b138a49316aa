/*
 * Starts the pet-member forgot-password flow when invoked with a registration id, posting the
 * phone details, device id and push token to the pet-member api URL.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.repository.api.PetMemberApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody

class PetForgetPasswordLambda(
    private val apiModel: PetMemberApiModel,
    private val countryCallingCode: String,
    private val nationalNumber: String,
    private val countryCode: String
) : suspend (String) -> Any? {
    override suspend fun invoke(regId: String): Any? {
        val apiUrl = apiModel.appData.apiList.apiPetMember
        val appDeviceId = apiModel.appData.deviceId
        val pushToken = apiModel.appData.pushToken
        // The action "forget_pw_init" differs from the "pet_forget_pw_init" request tag. Calling
        // code comes first, then country code, then national number.
        val requestVo = MemberXPostForgetPasswordReqVo(
            "forget_pw_init", countryCallingCode, countryCode, nationalNumber,
            regId, appDeviceId, pushToken
        )

        // The same "pet_forget_pw_init" string serves as the retrofit request tag and as the
        // response-setup tag. The result is then wrapped by the api model's non-error mapping,
        // with no login-state flag of the kind the comment requests pass.
        return apiModel.mapNonErrorToResponse(
            apiModel.retrofitApi
                .postPetMemberForgetPasswordFlow("pet_forget_pw_init", apiUrl, requestVo)
                .setupForResponseBody(apiModel.etLog.tag, "pet_forget_pw_init", apiUrl)
        )
    }
}
