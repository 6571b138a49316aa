/*
 * Handles member phone verification results by mode: mode 1 chains a member-info mapping, modes 0
 * and 2 record an error, and any other mode records success.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel

class MemberPhoneVerificationHandler(
    private val mode: Int,
    private val viewModel: MemberPhoneVerificationViewModel
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? = when (mode) {
        1 -> {
            // Returns whatever map on memberInfo yields, with p1 cast to MemberXResponseBean; this
            // branch sets no view model state.
            viewModel.memberXRepository.memberInfo
                .map(RxFunctionAdapter(16, MemberResponseMapper(2, p1 as MemberXResponseBean)))
        }
        0 -> {
            handleError(p1 as Throwable)
        }
        2 -> {
            handleError(p1 as Throwable)
        }
        else -> {
            handleSuccess(p1 as MemberXResponseBean)
        }
    }

    private fun handleSuccess(respBean: MemberXResponseBean) {
        // got respBean
        viewModel.verifySuccess.value = respBean
        // The result is stored before loadingState is set to 2, the same order handleError uses.
        viewModel.loadingState.value = 2
    }

    private fun handleError(error: Throwable) {
        viewModel.otpErrorState.value = error
        viewModel.loadingState.value = 2
    }
}
