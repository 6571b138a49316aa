/*
 * Runs the password step of a pet member flow. resetPassword picks a registration flow or a
 * forgot-password flow from the entry arguments. Each flow chains a login with the new password
 * after the server call, is passed through setupForLoading, and is then collected. Any error in
 * the chain goes to resetFailed, and the value from the register or reset call goes to
 * resetSuccess, so the screen gets exactly one of the two events per attempt.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.view.fragment.pet.PetPasswordResetFragment
import net.lantetix.phone.app.view.viewmodel.IPetPasswordResetViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * implementation of [IPetPasswordResetViewModel]
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PetPasswordResetViewModel : ViewModel(), IPetPasswordResetViewModel, KoinComponent {

    internal val tag = PetPasswordResetViewModel::class.simpleName

    /**
     * Both dependencies receive viewModelScope as an injection parameter.
     */
    private val apiModel: IPetMemberApiModel by inject(
        parameters = { parametersOf(viewModelScope) }
    )
    internal val repository: IPetMemberRepository by inject(
        parameters = { parametersOf(viewModelScope) }
    )

    override val isLoading = MutableLiveData<Boolean>()

    override val resetSuccess = SingleLiveData<MemberXResponseBean>()
    override val resetFailed = SingleLiveData<Throwable>()

    override val toast = SingleLiveData<String>()

    override fun resetPassword(
        entryArgs: PetPasswordResetFragment.EntryArgs,
        password: String,
        passwordCheck: String
    ) {
        // Launched in viewModelScope, so the whole chain is cancelled when the ViewModel is
        // cleared.
        this.viewModelScope.launch {
            val resetFlow = if (entryArgs.isForRegistration) {
                getRegisterFlow(entryArgs, password, passwordCheck)
            } else {
                getResetPasswordFlow(entryArgs, password, passwordCheck)
            }
            // catch sits after setupForLoading, so failures from the server call, the login or
            // argument validation all reach resetFailed, and collect does not run after an error.
            setupForLoading(resetFlow)
                .catch { resetFailed.value = it }
                .collect { resetSuccess.value = it }
        }
    }

    internal fun getRegisterFlow(
        entryArgs: PetPasswordResetFragment.EntryArgs,
        password: String,
        passwordCheck: String
    ): Flow<MemberXResponseBean> {
        val name = entryArgs.name
        val idNumber = entryArgs.idNumber
        // Registration needs a non-empty name and ID number. The error is returned as a flow that
        // throws when collected, so it reaches resetFailed through the same catch and is not
        // thrown out of resetPassword.
        if (name.isNullOrEmpty() || idNumber.isNullOrEmpty()) {
            val errorMessage = "The parameters should not be null or empty"
            EtLog.e(tag, "[getRegisterFlow] $errorMessage")
            return flow { throw IllegalArgumentException(errorMessage) }
        }
        // The respInfo of each register emission is forwarded. flatMapConcat runs one login per
        // emission and waits for it to finish before handling the next.
        return apiModel.register(
            "886",
            "TW",
            entryArgs.phone,
            password,
            passwordCheck,
            entryArgs.verificationCode,
            name,
            idNumber,
            entryArgs.storeNumber
        )
            .map { it.respInfo }
            .flatMapConcat(login(entryArgs.phone, password))
    }

    /**
     * Needs only the phone, the passwords and the verification code, so name and ID number are not
     * checked here.
     */
    internal fun getResetPasswordFlow(
        entryArgs: PetPasswordResetFragment.EntryArgs,
        password: String,
        passwordCheck: String
    ): Flow<MemberXResponseBean> {
        return apiModel.forgetPasswordPhoneVerified(
            "886",
            "TW",
            entryArgs.phone,
            password,
            passwordCheck,
            entryArgs.verificationCode
        ).flatMapConcat(login(entryArgs.phone, password))
    }

    /**
     * Logs in with the new password, then emits the value that came before the login again.
     */
    private fun <T> login(phone: String, password: String): suspend (T) -> Flow<T> = { value ->
        repository.login(phone, password).map { value }
    }

}
