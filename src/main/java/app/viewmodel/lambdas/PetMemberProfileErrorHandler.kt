/*
 * Handles a profile load error: an auth failure shows its message as a toast and closes the page,
 * while any other error sets the member info to null.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class PetMemberProfileErrorHandler(private val viewModel: PetMemberProfileViewModel) {

    suspend fun handleError(collector: FlowCollector<*>, throwable: Throwable) {
        if (throwable is MemberApiException.AuthFailException) {

            viewModel.toast.value = throwable.message
            viewModel.closePage.value = true
        } else {

            viewModel.memberInfo.value = null
        }
    }
}
