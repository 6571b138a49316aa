package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Sets a new password after the phone was verified.
 */
interface IMemberPasswordResetViewModel : IBaseViewModel, ILoadingStateViewModel {
    val resetSuccess: LiveData<MemberXResponseBean>
    val resetError: LiveData<Throwable>

    fun resetPassword(password: String, checkPassword: String)
}
