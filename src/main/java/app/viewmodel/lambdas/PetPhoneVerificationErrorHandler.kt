/*
 * Records OTP errors by mode: mode 0 logs and stores a request error, and any other mode logs and
 * stores a verify error.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel

class PetPhoneVerificationErrorHandler(
    private val mode: Int,
    private val viewModel: PetPhoneVerificationViewModel
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> handleError(p1 as Throwable)
        else -> handleError2(p1 as Throwable)
    }

    private fun handleError(error: Throwable) {
        EtLog.e(viewModel.tag, "[requestOtp] error:$error")
        // The error is logged under the view model's tag before it is stored.
        viewModel.otpRequestError.value = error
    }

    private fun handleError2(error: Throwable) {
        EtLog.e(viewModel.tag, "[verifyOtp] error:$error")
        viewModel.otpVerifyError.value = error
    }


}
