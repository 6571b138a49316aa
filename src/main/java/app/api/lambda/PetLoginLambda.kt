/*
 * Logs a pet member in when invoked with a registration id, posting the number, password, device
 * id, push token and registration source to the pet-member api URL.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.MemberXPostLoginReqVo
import net.lantetix.phone.app.model.repository.api.PetMemberApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

class PetLoginLambda(
    private val apiModel: PetMemberApiModel,
    private val nationalNumber: String,
    private val password: String,
    private val countryCallingCode: String,
    private val countryCode: String
) : suspend (String) -> Any? {
    override suspend fun invoke(regId: String): Any? {
        val apiUrl = apiModel.appData.apiList.apiPetMember
        val appDeviceId = apiModel.appData.deviceId
        val pushToken = apiModel.appData.pushToken
        val regSrc = EtAppController.regSrc
        val requestVo = MemberXPostLoginReqVo(
            "login", nationalNumber, password,
            regId, appDeviceId, pushToken, regSrc
        )
        // The calling code and country code are not constructor arguments, so they are assigned
        // here before the request is posted.
        requestVo.countryCallingCode = countryCallingCode
        requestVo.countryCode = countryCode

        // mapNonErrorWithInfo is chained onto the response rather than wrapping it, unlike the
        // forgot-password request.
        return apiModel.retrofitApi.postPetMemberLoginFlow("pet_login", apiUrl, requestVo)
            .setupForResponseBody(apiModel.etLog.tag, "pet_login", apiUrl)
            .mapNonErrorWithInfo(apiModel)
    }
}
