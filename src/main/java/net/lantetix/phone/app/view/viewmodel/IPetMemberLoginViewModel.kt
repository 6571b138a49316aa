/*
 * Declares a login view model that reports a nullable PetMemberBean on success, messages on toast
 * and failures on errorState.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

import net.lantetix.phone.app.model.data.bean.PetMemberBean

interface IPetMemberLoginViewModel : ILoadingViewModel {

    val loginSuccess: LiveData<PetMemberBean?>
    val toast: LiveData<String>
    val errorState: LiveData<Throwable>

    fun login(account: String, password: String)
    fun quickLoginForDev()
}
