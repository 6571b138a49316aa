/*
 * Declares the account-merge flow. The check and merge requests return nothing, and their outcomes
 * reach the screen as ResponseState values, while loadingType reports progress and errorDialog
 * signals an error with no data.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean

interface IPetMemberMergeAccountViewModel {

    val responseState: LiveData<ResponseState>
    val errorDialog: LiveData<Unit>
    val loadingType: LiveData<LoadingType>

    fun requestCheckAccount(phone: String, otpCode: String)

    fun requestMergeAccount(isMergeFromMultiAccounts: Boolean, memberId: String, phone: String, otpCode: String)

    /**
     * Each request has its own success and error case. Both merge cases carry the same
     * isMergeFromMultiAccounts flag that requestMergeAccount takes.
     */
    sealed class ResponseState {

        data class AccountCheckSuccess(
                val list: List<PetMemberAccountInfoBean>
        ) : ResponseState()

        data class AccountCheckError(
                val error: Throwable
        ) : ResponseState()

        data class AccountMergeSuccess(
                val isMergeFromMultiAccounts: Boolean,
                val successMessage: String
        ) : ResponseState()

        data class AccountMergeError(
                val isMergeFromMultiAccounts: Boolean,
                val error: Throwable
        ) : ResponseState()
    }

    /**
     * Dialog and Background differ only by their type, so observers must check the subclass to
     * tell them apart. They are plain classes rather than data classes, so two instances with the
     * same isLoading are not equal.
     */
    sealed class LoadingType(
            open val isLoading: Boolean
    ) {

        class Dialog(
                override val isLoading: Boolean
        ) : LoadingType(isLoading)

        class Background(
                override val isLoading: Boolean
        ) : LoadingType(isLoading)
    }
}
