/*
 * Sends a password-reset request for an email on an IO thread and reports the outcome on the main
 * thread through three observable values. Each call disposes any earlier request and sets loading
 * to 1; the result resets loading to 0 before publishing the response or the error.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.view.viewmodel.IMemberFindPasswordViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MemberFindPasswordViewModel : ViewModel(), IMemberFindPasswordViewModel {

    internal val logTag: String = "MemberFindPasswordViewModel"

    /**
     * Resolved lazily through Koin, with logTag passed as its parameter.
     */
    private val memberXApiModel: IMemberXApiModel by inject { parametersOf(logTag) }

    private var disposable: Disposable? = null

    // 0 = idle, 1 = request in progress
    override val loadingState = MutableLiveData<Int>()

    override val requestSuccess = SingleLiveData<MemberXResponseBean>()

    override val requestErrorState = SingleLiveData<Throwable>()

    init {
        loadingState.value = 0
    }

    override fun onCleared() {
        // Drops a pending request so its callbacks cannot write to the observables after clearing.
        disposable?.dispose()
        super.onCleared()
    }

    override fun sendFindEmailPasswordRequest(email: String) {
        // Cancels the previous request so only the newest one reports; callers must be on the main
        // thread, since value is set directly.
        disposable?.dispose()
        loadingState.value = 1
        disposable = memberXApiModel.forgetPasswordByEmail(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    loadingState.value = 0
                    requestErrorState.value = error
                },
                onSuccess = { response ->
                    loadingState.value = 0
                    requestSuccess.value = response
                }
            )
    }
}
