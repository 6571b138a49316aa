/*
 * Verifies the OTP code and session id together with the current pet member's user id, wraps the
 * result in OtpVerificationFlowMap and passes it through the view model's loading setup, sends
 * member API errors to PetPhoneVerificationErrorHandler mode 1, and collects values with p_2 and
 * 22.
 */
package app.viewmodel.lambdas

import androidx.activity.p_2
import net.lantetix.phone.app.view.viewmodel.impl.OtpVerificationFlowMap
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError

class PetPhoneOtpVerifier(
    private val viewModel: PetPhoneVerificationViewModel,
    private val otpCode: String,
    private val otpSessionId: String,
) {
    suspend fun verify() = viewModel.setupForLoading(
        OtpVerificationFlowMap(viewModel.otpApiModel.verifyOtp(otpCode, otpSessionId, viewModel.petMember.member.userId))
    )
        .catchMemberApiError(PetPhoneVerificationErrorHandler(1, viewModel))
        .collect(p_2(viewModel, 22))
}
