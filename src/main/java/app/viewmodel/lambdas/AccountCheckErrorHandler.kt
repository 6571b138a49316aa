/*
 * Logs a failed account check under the view model's tag, then publishes an AccountCheckError
 * response state that carries the throwable.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel

/**
 * A lambda/function used by:
 *  - PetMemberMergeAccountViewModel
 */
class AccountCheckErrorHandler (private val viewModel: PetMemberMergeAccountViewModel): (Any?) -> Unit {

    override fun invoke(t: Any?) {
        // Null or non-Throwable input makes this cast throw.
        val throwable = t as Throwable
        EtLog.e(viewModel.tag, "[requestCheckAccount] error: $throwable")
        viewModel.responseState.value = IPetMemberMergeAccountViewModel.ResponseState.AccountCheckError(throwable)
    }
}
