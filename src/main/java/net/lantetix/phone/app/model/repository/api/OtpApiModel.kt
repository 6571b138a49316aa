/*
 * Requests and checks one-time passwords over Retrofit, returning RxJava Singles. Each call first
 * waits for the app's advertising id, then posts a body with calling code, country code, phone,
 * device id, push token and optional member id to one OTP path, tagged with a lazily built request
 * tag. Every reply goes through checkErrorCode, which throws on a logic failure, before it is
 * turned into an OtpBean or OtpVerificationBean. The two request methods differ only in the method
 * string, the Retrofit call and the tag.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.requestvo.OtpBaseReqVo
import net.lantetix.phone.app.model.data.requestvo.OtpVerificationReqVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.toOtpVerification
import net.lantetix.phone.app.model.data.responsevo.toOtp
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.inject

class OtpApiModel(val logTag: String) : MemberXBaseApiModel(logTag), IOtpApiModel {

    internal val api: IEtRetrofitApi by inject()
    internal val appData: IEtAppData by inject()

    /**
     * Read once when the model is built, so this instance keeps the path it saw at construction.
     */
    internal val otpApiPath: String = appData.apiList.apiOtp


    // Request Tag
    internal val reqTagRegisterOrLogin: String by lazy { buildReqTag("otp", "register_or_login") }
    internal val reqTagVerifyOtp: String by lazy { buildReqTag("otp", "verify") }
    internal val reqTagChangePasswordOrForgetPassword: String by lazy { buildReqTag("otp", "change_or_forget_pwd") }

    // OTP request API
    override fun requestOtpForRegisterAndLogin(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        memberId: String?
    ): Single<OtpBean> {
        // The request is sent only after the advertising id emits, and an error from that Single
        // ends the chain with no request sent.
        return appData.advertisementId
            .flatMap { adId ->
                val tag = reqTagRegisterOrLogin
                api.postOtpForRegisterAndLogin(tag, otpApiPath, otpReqVo("regist_post", countryCallingCode, countryCode, phone, adId, memberId))
                    .setLogTag(etLog.tag)
                    .setRequestTag(tag)
                    .toRxAble()
            }
            .mapX { vo ->
                checkErrorCode(vo)
                // The error check has already thrown on a failed response, so only a non-error
                // body reaches the info.
                val resp = checkEmptyInfo(vo)
                // The whole reply is converted and handed to toOtp, so the bean is built from both
                // the info and the reply.
                val response = vo.toResponse()
                return@mapX checkEmptyResult(vo, resp.toOtp(response))
            }
    }

    // OTP request API
    override fun requestOtpForChangePasswordAndForgetPassword(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        memberId: String?
    ): Single<OtpBean> {
        return appData.advertisementId
            .flatMap { adId ->
                val tag = reqTagChangePasswordOrForgetPassword
                api.postOtpForForgetPassword(tag, otpApiPath, otpReqVo("post", countryCallingCode, countryCode, phone, adId, memberId))
                    .setLogTag(etLog.tag)
                    .setRequestTag(tag)
                    .toRxAble()
            }
            .mapX { vo ->
                checkErrorCode(vo)
                val resp = checkEmptyInfo(vo)
                val response = vo.toResponse()
                return@mapX checkEmptyResult(vo, resp.toOtp(response))
            }
    }

    // Verify OTP code
    override fun verifyOtp(
        countryCallingCode: String,
        countryCode: String,
        phone: String,
        code: String,
        memberId: String?
    ): Single<OtpVerificationBean> {
        return appData.advertisementId
            .flatMap { adId ->
                val tag = reqTagVerifyOtp
                // Built inline because it adds the code after the push token, and memberId is set
                // after construction as in otpReqVo.
                val reqVo = OtpVerificationReqVo(
                    "get", countryCallingCode, countryCode, phone, adId, appData.deviceId, appData.pushToken, code
                ).also { it.memberId = memberId }
                api.postOtpVerification(tag, otpApiPath, reqVo)
                    .setLogTag(etLog.tag)
                    .setRequestTag(tag)
                    .toRxAble()
            }
            .mapX { vo ->
                checkErrorCode(vo)
                // A reply without info still counts as verified when its error code passed.
                (vo.info ?: OtpVerificationRespVo()).toOtpVerification(vo.toResponse())
            }
    }

    // Check error code
    override fun checkErrorCode(vo: MemberXBaseRespVo) {
        // Only an error value of 1 throws, so any other value passes. If msgCode or msg is null
        // here, the !! throws NullPointerException instead of LogicFailException.
        if (vo.error == 1) {
            throw MemberApiException.LogicFailException(vo.msgCode!!, vo.msg!!)
        }
    }

    /**
     * Shared by both request flows, and memberId is assigned after construction because it is not
     * a constructor argument.
     */
    private fun otpReqVo(method: String, countryCallingCode: String, countryCode: String, phone: String, adId: String, memberId: String?) =
        OtpBaseReqVo(method, countryCallingCode, countryCode, phone, adId, appData.deviceId, appData.pushToken)
            .also { it.memberId = memberId }

    companion object
}
