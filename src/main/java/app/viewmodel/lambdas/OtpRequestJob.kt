/*
 * Requests a one-time password for a phone number inside a coroutine and collects the reply.
 * isRegisterMode picks the request, setupForLoading wraps the resulting flow, member API errors
 * are routed to PetPhoneVerificationErrorHandler, and each response goes to OtpResponseCollector
 * together with isSend.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.CoroutineScope

import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError

/**
 * Coroutine that requests an OTP and collects the response.
 */
class OtpRequestJob(
    val viewModel: PetPhoneVerificationViewModel,
    val isRegisterMode: Boolean,
    val phoneNumber: String,
    val isSend: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userId = viewModel.petMember.member.userId
        // Register and login share one request, change-password and forget-password share the
        // other, and both take the phone number and the member's userId.
        val loading = viewModel.setupForLoading(
                if (isRegisterMode) {
                    viewModel.otpApiModel.requestOtpForRegisterAndLogin(
                            phoneNumber,
                            userId
                    )
                } else {
                    viewModel.otpApiModel.requestOtpForChangePasswordAndForgetPassword(
                            phoneNumber,
                            userId
                    )
                }
        )
        val flow = loading.catchMemberApiError(
                PetPhoneVerificationErrorHandler(0, viewModel)
        )
        // collect suspends this coroutine until the flow finishes.
        flow.collect(OtpResponseCollector(viewModel, isSend))
    }
}
