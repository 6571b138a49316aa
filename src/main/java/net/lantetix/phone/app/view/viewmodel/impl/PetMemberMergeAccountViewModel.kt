/*
 * Runs the account-merge flow for a phone number and OTP code. requestCheckAccount looks up the
 * matching accounts. When exactly one is found, it chains straight into requestMergeAccount, and
 * when there are several it hands the list to the view, which can then call requestMergeAccount
 * for the chosen member. Results and errors of both steps are published through the one
 * responseState holder. Progress goes through the one loadingType holder as either Background or
 * Dialog, so the latest value always replaces the earlier one. Collaborators come from Koin
 * injection.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel.ResponseState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetMemberMergeAccountViewModel : ViewModel(), IPetMemberMergeAccountViewModel, KoinComponent {
    val tag: String = "PetMemberMergeAccountViewModel"
    override val responseState: MutableLiveData<IPetMemberMergeAccountViewModel.ResponseState> =
        MutableLiveData()
    override val loadingType: MutableLiveData<IPetMemberMergeAccountViewModel.LoadingType> =
        MutableLiveData()
    override val errorDialog: SingleCallLiveData = SingleCallLiveData()
    internal val apiModel: IPetMemberApiModel by inject { parametersOf() }

    /**
     * The check shows background loading, which is switched on at flow start and off at completion
     * whether it succeeds or fails.
     */
    override fun requestCheckAccount(phone: String, otpCode: String) {
        viewModelScope.run {
            launch {
                apiModel.requestCheckAccount(phone, otpCode)
                    .onStart { setBackgroundLoading(true) }
                    .onCompletion { setBackgroundLoading(false) }
                    .catch { responseState.value = ResponseState.AccountCheckError(it) }
                    .collect { accounts ->
                        // No account shows the error dialog, a single one is merged at once, and
                        // two or more are offered to the user.
                        when (accounts.size) {
                            0 -> errorDialog.call()
                            // isMergeFromMultiAccounts is false because no user choice was
                            // involved. This call launches its own coroutine and returns without
                            // waiting for the merge.
                            1 -> requestMergeAccount(false, accounts.first().memberId, phone, otpCode)
                            else -> responseState.value = ResponseState.AccountCheckSuccess(accounts)
                        }
                    }
            }
        }
    }

    /**
     * Shows dialog-style loading and copies isMergeFromMultiAccounts into both AccountMergeSuccess
     * and AccountMergeError, so the view can tell an automatic merge from a user-picked one. Only
     * the msg field of the response is kept.
     */
    override fun requestMergeAccount(
        isMergeFromMultiAccounts: Boolean,
        memberId: String,
        phone: String,
        otpCode: String
    ) {
        viewModelScope.run {
            launch {
                apiModel.requestMergeAccount(memberId, phone, otpCode)
                    .onStart { setDialogLoading(true) }
                    .onCompletion { setDialogLoading(false) }
                    .catch { responseState.value = ResponseState.AccountMergeError(isMergeFromMultiAccounts, it) }
                    .collect { responseState.value = ResponseState.AccountMergeSuccess(isMergeFromMultiAccounts, it.msg) }
            }
        }
    }

    private fun setBackgroundLoading(isLoading: Boolean) {
        // This writes to the same holder as setDialogLoading, and observers tell the two kinds
        // apart by subclass.
        loadingType.value = IPetMemberMergeAccountViewModel.LoadingType.Background(isLoading)
    }

    internal fun setDialogLoading(isLoading: Boolean) {
        loadingType.value = IPetMemberMergeAccountViewModel.LoadingType.Dialog(isLoading)
    }
}
