package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean

/**
 * Last register step: password, sex and birthday of the new member.
 */
interface IMemberInfoViewModel : IBaseViewModel, ILoadingStateViewModel {
    val registerSuccess: LiveData<MemberXRegisterBean>
    val registerErrorState: LiveData<Throwable>

    var birthdayYear: Int?
    var birthdayMonth: Int?
    var birthdayDay: Int?
    var sex: String?

    fun onVerifyButtonClick(password: String, passwordCheck: String)

    /**
     * Values of [loadingState] besides 0 (idle) and 1 (loading).
     */
    companion object {
        const val LOADING_COMPLETE = 2
        const val LOADING_ERROR = 3
        const val LOADING_ERROR_ALREADY_REGISTER = 4
        const val LOADING_ERROR_RELOGIN_FAILED = 5
    }
}
