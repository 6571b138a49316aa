/*
 * Declares the find-password request: sendFindEmailPasswordRequest takes an email, and the outcome
 * arrives on either the success or the error LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Sends the find-password mail to an email address.
 */
interface IMemberFindPasswordViewModel : IBaseViewModel, ILoadingStateViewModel {
    val requestSuccess: LiveData<MemberXResponseBean>
    val requestErrorState: LiveData<Throwable>

    fun sendFindEmailPasswordRequest(email: String)
}
