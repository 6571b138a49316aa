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
}
