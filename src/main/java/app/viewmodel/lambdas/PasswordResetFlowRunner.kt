/*
 * Runs the pet password reset. It picks the registration flow or the reset-password flow from the
 * entry args and wraps it with loading setup. Member API errors become an ApiError event on the
 * verification result, and every emitted value is dispatched to the view model.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.collect
import net.lantetix.phone.app.view.fragment.pet.PetPasswordResetFragment
import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError

class PasswordResetFlowRunner(
        private val viewModel: PetPasswordResetViewModel,
        private val entryArgs: PetPasswordResetFragment.EntryArgs,
        private val account: String,
        private val code: String
) {
    suspend fun run() {
        viewModel.setupForLoading(
                if (entryArgs.isForRegistration) {
                    viewModel.getRegisterFlow(entryArgs, account, code)
                } else {
                    viewModel.getResetPasswordFlow(entryArgs, account, code)
                }
        )
                .catchMemberApiError { apiError ->
                    viewModel.accountVerificationResultLiveData.value =
                            EventWrapper(VerifyResult.ApiError(apiError))
                }
                .collect {
                    // Values are dispatched in emission order, and run returns only after the flow
                    // completes or its error is caught.
                    viewModel.dispatch(it)
                }
    }
}
