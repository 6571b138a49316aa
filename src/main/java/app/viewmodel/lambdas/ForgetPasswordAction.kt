/*
 * Runs the forget-password request and chains a change-password OTP step onto it, shows loading
 * state through the view model, and routes member API errors to a handler.
 */
package app.viewmodel.lambdas

import androidx.activity.p_2
import callbacks.ApiErrorHandler
import kotlinx.coroutines.flow.flatMapConcat
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError

class ForgetPasswordAction(
    private val viewModel: PetPhoneInputViewModel,
    private val phoneNumber: String,
    private val verifyCode: String
) {
    suspend fun run() {
        // The flow does nothing until collect is called, and run suspends until the whole chain
        // completes or fails.
        viewModel.setupForLoading(
            viewModel.petMemberApiModel.forgetPassword(phoneNumber, "886", "TW")
                .flatMapConcat(PetChangePasswordOtpRequest(viewModel, phoneNumber, verifyCode, null))
        )
            .catchMemberApiError(ApiErrorHandler(viewModel, 10))
            .collect(p_2(viewModel, 21))
    }
}
