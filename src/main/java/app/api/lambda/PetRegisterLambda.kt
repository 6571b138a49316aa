/*
 * Registers a new pet member when invoked with a registration id, sending the phone details,
 * password and its confirmation, email, names and referrer in one request.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.requestvo.PetMemberPostRegisterReqVo
import net.lantetix.phone.app.model.repository.api.PetMemberApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

class PetRegisterLambda(
    private val apiModel: PetMemberApiModel,
    private val countryCallingCode: String,
    private val nationalNumber: String,
    private val countryCode: String,
    private val password: String,
    private val passwordConfirm: String,
    private val email: String,
    private val firstName: String,
    private val lastName: String,
    private val referrer: String
) : suspend (String) -> Any? {
    override suspend fun invoke(regId: String): Any? {
        val apiUrl = apiModel.appData.apiList.apiPetMember
        val appDeviceId = apiModel.appData.deviceId
        val pushToken = apiModel.appData.pushToken
        val regSrc = EtAppController.regSrc
        // password and passwordConfirm are passed on as given, and nothing here compares them, so
        // a mismatch reaches the request unchanged.
        val requestVo = PetMemberPostRegisterReqVo(
            "regist", countryCallingCode, nationalNumber, countryCode, password, passwordConfirm,
            email, firstName, lastName, regId, appDeviceId, pushToken, referrer, regSrc
        )

        // The "pet_register" tag labels both the post and the response setup, and the result is
        // mapped with mapNonErrorWithInfo in the same way as the login request.
        return apiModel.retrofitApi.postPetMemberRegisterFlow("pet_register", apiUrl, requestVo)
            .setupForResponseBody(apiModel.etLog.tag, "pet_register", apiUrl)
            .mapNonErrorWithInfo(apiModel)
    }
}
