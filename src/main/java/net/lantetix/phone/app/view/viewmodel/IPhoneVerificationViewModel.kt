/*
 * Declares the OTP step. requestOtp(isResend) and verify(code) report the sent OTP, a
 * verification, an error or a too-short resend interval, each on its own LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * OTP verification of the member flows.
 */
interface IPhoneVerificationViewModel : IBaseViewModel, ILoadingStateViewModel {
    val otpResponse: LiveData<OtpResponse>
    val verifySuccess: LiveData<MemberXResponseBean>
    val otpErrorState: LiveData<Throwable>
    val otpIntervalTooShortResponse: LiveData<Unit>

    fun requestOtp(isResend: Boolean)
    fun verify(code: String)
}
