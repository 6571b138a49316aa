/*
 * Runs the final member registration step for one phone number. When the verify button is clicked,
 * it sends the two passwords, the OTP code and country fields from the navigation args, and the
 * optional birthday and sex fields to the register API. It then logs in with the same password
 * and, if the member service reports a login, syncs news, video and subcategory bookmarks. These
 * steps form one Rx Single that runs on the io scheduler and reports to the main thread through
 * loadingState, registerSuccess or registerErrorState. After success it requests member tasks.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.fragment.member.MemberInfoFragmentArgs
import net.lantetix.phone.app.view.viewmodel.IMemberInfoViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Member info step: registers the member, logs in and syncs bookmarks.
 */
class MemberInfoViewModel(
    private val args: MemberInfoFragmentArgs
) : ViewModel(), IMemberInfoViewModel {

    private val memberXService: IEtMemberX by inject()

    /**
     * Koin resolves each of these lazily on first access and passes the phone number from the args
     * as the injection parameter, so each is bound to this member's number.
     */
    private val memberXRepository: IMemberXRepository by inject { parametersOf(args.phoneNumber) }
    private val memberXApiModel: IMemberXApiModel by inject { parametersOf(args.phoneNumber) }
    internal val bookmarkRepository: IBookmarkRepository by inject { parametersOf(args.phoneNumber) }

    private val pointTaskRepository: IPointTaskRepository by inject()

    /**
     * Holds the current register chain so that a repeated click or onCleared can dispose it.
     */
    private var disposable: Disposable? = null

    override val loadingState = MutableLiveData<Int>()
    override val registerSuccess = SingleLiveData<MemberXRegisterBean>()
    override val registerErrorState = SingleLiveData<Throwable>()

    /**
     * These are read only when onVerifyButtonClick builds the chain. A null stays null, and
     * numbers are sent unpadded, so month 3 becomes "3", not "03".
     */
    override var birthdayYear: Int? = null
    override var birthdayMonth: Int? = null
    override var birthdayDay: Int? = null
    override var sex: String? = null

    internal val logTag = "MemberInfoViewModel"

    init {
        loadingState.value = 0
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    override fun onVerifyButtonClick(password: String, passwordCheck: String) {
        // Disposing first means a second tap cancels the earlier chain, and that chain's callbacks
        // then never run.
        disposable?.dispose()

        loadingState.value = 1
        // The order is register, then login, then bookmark sync. Errors from register or login
        // reach onError, while bookmark errors are absorbed inside the sync step.
        disposable = memberXApiModel
            .register(
                countryCallingCode = args.countryCallingCode,
                countryCode = args.countryCode,
                phone = args.phoneNumber,
                password = password,
                passwordCheck = passwordCheck,
                code = args.otpVerifyCode,
                year = birthdayYear?.toString(),
                month = birthdayMonth?.toString(),
                day = birthdayDay?.toString(),
                sex = sex
            )
            .bindLoginSingle(password)
            .bindSyncBookmarkSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { result ->
                    Timber.i("$logTag ;result=$result")
                    loadingState.value = LOADING_COMPLETE
                    registerSuccess.call(result)
                    requestMemberTasks()
                },
                onError = { t ->
                    Timber.w(t, "$logTag ;")
                    loadingState.value = LOADING_ERROR
                    registerErrorState.call(t)
                }
            )
    }

    /**
     * Login reuses the password that was just registered. If login succeeds but the service still
     * reports no login, Single.never emits nothing, so neither subscriber callback runs and the
     * posted state is the only signal the view gets.
     */
    private fun Single<MemberXRegisterBean>.bindLoginSingle(loginPassword: String): Single<MemberXRegisterBean> {
        return flatMap { registerBean ->
            memberXRepository.login(args.countryCallingCode, args.countryCode, args.phoneNumber, loginPassword)
                .flatMap {
                    // The repository stores the member it logs in.
                    if (memberXService.isLogin) {
                        Single.just(registerBean)
                    } else {
                        // This runs on the io thread, so the state is posted.
                        loadingState.postValue(LOADING_ERROR_RELOGIN_FAILED)
                        Single.never<MemberXRegisterBean>()
                    }
                }
        }
    }

    /**
     * Zipping subscribes to all three syncs and waits for each to finish before passing on the
     * register bean. If no member is logged in, the bean passes straight through.
     */
    private fun Single<MemberXRegisterBean>.bindSyncBookmarkSingle(): Single<MemberXRegisterBean> {
        // This check runs when the register bean arrives, after the login step above.
        return flatMap { registerBean ->
            if (memberXService.isLogin) {
                // Each sync falls back to an empty list, so one failed category doesn't fail the
                // registration. The bookmark data is dropped; only the register bean is emitted.
                bookmarkRepository.syncNewsWithServer(false).onErrorReturn { emptyList() }
                    .zipWith(bookmarkRepository.syncVideoWithServer(false).onErrorReturn { emptyList() }) { _, _ -> Unit }
                    .zipWith(bookmarkRepository.syncSubcategoryWithServer(false).onErrorReturn { emptyList() }) { _, _ -> registerBean }
            } else {
                Single.just(registerBean)
            }
        }
    }

    /**
     * The task list and any error are both ignored here, and nothing is reported to the view.
     */
    fun requestMemberTasks() {
        // Returns before any request when the app controller reports that tasks are not supported.
        if (!EtAppController.isEtTaskSupported()) return

        pointTaskRepository.memberTasks
            .async()
            .subscribeBy(onError = {}, onSuccess = {})
    }
}
