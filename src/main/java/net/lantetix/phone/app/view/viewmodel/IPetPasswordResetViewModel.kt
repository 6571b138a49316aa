/*
 * Declares the password reset view model contract. One reset call is answered through either the
 * success stream or the failure stream, with toast messages as a separate stream.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.fragment.pet.PetPasswordResetFragment

interface IPetPasswordResetViewModel : ILoadingViewModel {
    val resetSuccess: LiveData<MemberXResponseBean>
    val resetFailed: LiveData<Throwable>
    val toast: LiveData<String>

    /**
     * Receives both the password and its confirmation, plus the fragment's nested EntryArgs type.
     */
    fun resetPassword(entryArgs: PetPasswordResetFragment.EntryArgs, password: String, passwordCheck: String)
}
