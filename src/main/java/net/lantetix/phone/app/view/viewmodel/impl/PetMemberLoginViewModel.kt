/*
 * Drives a member login screen. login launches a coroutine in viewModelScope that collects the
 * repository's login flow, wrapped by setupForLoading. A thrown error goes to errorState, and each
 * emitted PetMemberBean goes to loginSuccess. The repository and preference store are injected by
 * Koin, and the public properties hand out the same private holders that the flow writes to.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.view.viewmodel.IPetMemberLoginViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetMemberLoginViewModel : ViewModel(), IPetMemberLoginViewModel, KoinComponent {

    internal val tag = "PetMemberLoginViewModel"
    /**
     * Koin resolves this lazily on first access, with an empty parameter set.
     */
    internal val petMemberRepository: IPetMemberRepository by inject { parametersOf() }
    private val etPreference: IEtPreference by inject()
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    private val _loginSuccess: MutableLiveData<PetMemberBean?> = MutableLiveData()
    private val _errorState: SingleLiveData<Throwable> = SingleLiveData()
    private val _toast: MutableLiveData<String> = MutableLiveData()

    /**
     * These getters return the private holders themselves, typed as MutableLiveData, so callers
     * can also write to them.
     */
    override val isLoading: MutableLiveData<Boolean> get() = loadingState

    override val errorState: SingleLiveData<Throwable> get() = _errorState

    override val loginSuccess: MutableLiveData<PetMemberBean?> get() = _loginSuccess

    override val toast: MutableLiveData<String> get() = _toast

    override fun quickLoginForDev() {
    }

    override fun login(account: String, password: String) {
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
            setupForLoading(petMemberRepository.login(account, password))
                .catch { errorState.value = it }
                .collect {
                    // This call runs before loginSuccess is set, so observers see the bean only
                    // after it returns.
                    savePetMemberLoginData(account, password)
                    loginSuccess.value = it
                }
        }
    }

    private fun savePetMemberLoginData(account: String, password: String) {
    }
}
