package net.lantetix.phone.app.model.repository.api

import app.api.lambda.PetOtpVerifier
import app.api.lambda.petOtpChangePasswordFlow
import app.api.lambda.petOtpRegisterFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.toOtpVerification
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import org.koin.core.component.inject

/**
 * 透過 member_x API 實作的 OTP 相關功能
 */
class PetOtpApiModel(logTag: String) : PetMemberBaseApiModel(logTag), IPetOtpApiModel {
    internal val api: IPetRetrofitApi by inject()

    internal val appData: IEtAppData by inject()

    /**
     * Only error == 1 counts as a failure; any other value passes. msgCode and msg must be
     * non-null then, or the !! throws NullPointerException instead of LogicFailException.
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
     * flatMapConcat sends one request per advertisement id and finishes each request before
     * starting the next.
     */
    override fun requestOtpForChangePasswordAndForgetPassword(
        phone: String,
        memberId: String?
    ): Flow<PetOtpBean> =
        appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            PetOtpChangePasswordMappedFlow(
                petOtpChangePasswordFlow(this, phone, advertisementId, memberId),
                this
            )
        }

    override fun requestOtpForRegisterAndLogin(
        phone: String,
        memberId: String?
    ): Flow<PetOtpBean> =
        appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            PetOtpRegisterMappedFlow(
                petOtpRegisterFlow(this, phone, advertisementId, memberId),
                this
            )
        }

    /**
     * Each response is checked with checkErrorCode before mapping, so a response with error == 1
     * never reaches toOtpVerification.
     */
    override fun verifyOtp(
        phone: String,
        code: String,
        memberId: String?
    ): Flow<OtpVerificationBean> = appData.advertisementIdFlow().flatMapConcat { advertisementId ->
        PetOtpVerifier(this, phone, advertisementId, memberId).invoke(code)
    }.map { respVo: MemberXBaseInfoRespVo<OtpVerificationRespVo> ->
        checkErrorCode(respVo)
        // A missing info becomes a default OtpVerificationRespVo instead of failing. The OTP
        // request flows pass it through checkEmptyInfo.
        return@map (respVo.info ?: OtpVerificationRespVo()).toOtpVerification(respVo.toResponse())
    }

    companion object
}
