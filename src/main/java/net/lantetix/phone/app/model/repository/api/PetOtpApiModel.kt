/*
 * Sends the pet member OTP requests for password change, registration and login, and verifies OTP
 * codes, all against the apiPetOtp URL. Each advertisement id emitted by appData starts a request
 * that carries the fixed region codes, device id and push token. Send-OTP responses pass through
 * mapped flows that call back into this model to validate them, while verification responses are
 * checked inline. Logic errors reach whoever collects the flow as a thrown MemberApiException.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.data.requestvo.PetOtpBaseReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.toOtpVerification
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import org.koin.core.component.inject

/**
 * 透過 member_x API 實作的 OTP 相關功能
 */
class PetOtpApiModel(logTag: String) : PetMemberBaseApiModel(logTag), IPetOtpApiModel {
    /**
     * Koin resolves both dependencies lazily, on first access, not when the model is constructed.
     */
    internal val api: IPetRetrofitApi by inject()

    internal val appData: IEtAppData by inject()

    /**
     * A value of 1 in error marks a server logic failure, and its code and message are thrown; any
     * other value passes. The mapped collectors call this through their model reference, so this
     * override also governs them.
     */
    override fun checkErrorCode(vo: MemberXBaseRespVo) {
        if (vo.error == 1) {
            // Logic Error
            throw MemberApiException.LogicFailException(
                vo.msgCode!!,
                vo.msg!!
            )
        }
    }

    /**
     * flatMapConcat handles advertisement ids one at a time, so an id flow that emits twice sends
     * two OTP requests in sequence, not concurrently.
     */
    override fun requestOtpForChangePasswordAndForgetPassword(
        phone: String,
        memberId: String?
    ): Flow<PetOtpBean> =
        appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val url = appData.apiList.apiPetOtp
            // Passing this lets the collector run this model's checks on every response before it
            // emits a PetOtpBean.
            PetOtpChangePasswordMappedFlow(
                api.postPetOtpForForgetPasswordFlow(
                    "pet_change_and_forget_pwd", url, otpReqVo("post", phone, memberId, advertisementId)
                ).setupForResponseBody(etLog.tag, "pet_change_and_forget_pwd", url),
                this
            )
        }

    /**
     * Differs from the password path only in the "regist_post" method, the request label and the
     * mapped flow type.
     */
    override fun requestOtpForRegisterAndLogin(
        phone: String,
        memberId: String?
    ): Flow<PetOtpBean> =
        appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val url = appData.apiList.apiPetOtp
            PetOtpRegisterMappedFlow(
                api.postPetOtpForRegisterAndLoginFlow(
                    "pet_register_and_login", url, otpReqVo("regist_post", phone, memberId, advertisementId)
                ).setupForResponseBody(etLog.tag, "pet_register_and_login", url),
                this
            )
        }

    override fun verifyOtp(
        phone: String,
        code: String,
        memberId: String?
    ): Flow<OtpVerificationBean> = appData.advertisementIdFlow().flatMapConcat { advertisementId ->
        val url = appData.apiList.apiPetOtp
        val reqVo = OtpVerificationReqVo(
            "get", COUNTRY_CALLING_CODE, COUNTRY_CODE, phone, advertisementId, appData.deviceId, appData.pushToken, code
        ).also { it.memberId = memberId }
        api.postPetOtpVerificationFlow("pet_verify", url, reqVo)
            .setupForResponseBody(etLog.tag, "pet_verify", url)
    }.map { respVo: MemberXBaseInfoRespVo<OtpVerificationRespVo> ->
        checkErrorCode(respVo)
        // A missing info block becomes a default OtpVerificationRespVo instead of failing, so
        // verification results never go through checkEmptyInfo as the send-OTP results do.
        return@map (respVo.info ?: OtpVerificationRespVo()).toOtpVerification(respVo.toResponse())
    }

    /** The pet member service takes Taiwan phone numbers only, so the region is fixed. */
    private fun otpReqVo(method: String, phone: String, memberId: String?, advertisementId: String) =
        PetOtpBaseReqVo(
            method, COUNTRY_CALLING_CODE, COUNTRY_CODE, phone, advertisementId, appData.deviceId, appData.pushToken
        ).also { it.memberId = memberId }

    /**
     * Region codes shared by otpReqVo and the verification request.
     */
    companion object {
        private const val COUNTRY_CALLING_CODE = "886"
        private const val COUNTRY_CODE = "TW"
    }
}
