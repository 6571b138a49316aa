/*
 * Runs the account check as a flow: a loading starter runs on start, a toggler with 0 runs on
 * completion, member API errors go to a handler, and results reach a collector with the
 * credentials.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError

suspend fun checkMergeAccountSuspend (viewModel: PetMemberMergeAccountViewModel, account: String, password: String): Unit {
    viewModel.apiModel.requestCheckAccount(account, password).onStart(MergeAccountLoadingStarter(viewModel)).onCompletion(
            MergeAccountLoadingToggler(viewModel, 0)).catchMemberApiError(AccountCheckErrorHandler(viewModel)).collect(
            MergeAccountCollector(viewModel, account, password))
}
