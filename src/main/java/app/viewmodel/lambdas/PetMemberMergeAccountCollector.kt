/*
 * Runs one account merge request and drives its UI. A loading collector starts before the request,
 * and a toggler runs on completion, whether the request succeeded or failed. Errors pass through
 * catchMemberApiError to an error handler, and a successful result goes to the success collector.
 * forceMerge is passed to both handlers.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError

class PetMemberMergeAccountCollector(
    private val viewModel: PetMemberMergeAccountViewModel,
    private val accountName: String,
    private val password: String,
    private val verifyCode: String,
    private val forceMerge: Boolean
) {
    suspend fun collect() {
        viewModel.apiModel
            .requestMergeAccount(accountName, password, verifyCode)
            .onStart(PetMergeDialogLoadingCollector(viewModel))
            .onCompletion(MergeAccountLoadingToggler(viewModel, 1))
            .catchMemberApiError(
                PetMergeAccountErrorHandler(
                    viewModel,
                    forceMerge
                )
            )
            .collect(MergeAccountSuccessCollector(viewModel, forceMerge))
    }
}
