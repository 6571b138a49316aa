/*
 * Declares the phone verification view model contract. startUp takes a PetOtpBean, requestOtp
 * reports through otpResponse or otpRequestError, and verifyOtp reports through verifyBean or
 * otpVerifyError.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean

interface IPetPhoneVerificationViewModel : ILoadingViewModel {
    val otpResponse: LiveData<OtpResponse>
    val otpRequestError: LiveData<Throwable>
    val verifyBean: LiveData<MemberXResponseBean>
    val otpVerifyError: LiveData<Throwable>

    fun startUp(petOtpBean: PetOtpBean)
    /**
     * Both flags are passed through explicitly, and isForResend also appears in OtpResponse.
     */
    fun requestOtp(isForResend: Boolean, isRequestOtpForRegister: Boolean, phone: String)
    fun verifyOtp(code: String, phone: String)

    /**
     * Pairs the resend flag with the bean, so one observer can tell a resend apart from a first
     * request.
     */
    data class OtpResponse(val isForResend: Boolean, val petOtpBean: PetOtpBean)
}
