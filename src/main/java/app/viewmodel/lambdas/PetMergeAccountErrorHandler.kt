/*
 * Error callback for the merge account request. It logs the throwable under the view model's tag
 * and publishes an AccountMergeError carrying the showError flag and the throwable.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import text.TextJoiner

class PetMergeAccountErrorHandler(
    private val viewModel: PetMemberMergeAccountViewModel,
    private val showError: Boolean
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        // The bare cast smart-casts p1 for the lines below; a non-Throwable argument throws here,
        // before logging.
        p1 as Throwable

        EtLog.e(viewModel.tag, TextJoiner.join("[requestMergeAccount] error: ", p1))
        viewModel.responseState.value = IPetMemberMergeAccountViewModel.ResponseState.AccountMergeError(showError, p1)
    }
}
