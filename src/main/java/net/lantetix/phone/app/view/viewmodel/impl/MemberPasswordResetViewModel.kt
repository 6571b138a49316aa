/*
 * Drives a password reset screen: resetPassword picks one of two API calls from the navigation
 * arguments, chains two further steps onto the response, runs the chain on an IO thread and
 * reports the outcome through LiveData. loadingState is 1 while a request is in flight and 0
 * otherwise, while resetSuccess and resetError carry the final bean or the failure. Only the
 * latest subscription is held, so a new call or clearing the ViewModel disposes any earlier one.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.fragment.member.PasswordResetFragmentArgs
import net.lantetix.phone.app.view.viewmodel.IMemberPasswordResetViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MemberPasswordResetViewModel(
    val args: PasswordResetFragmentArgs
) : ViewModel(), IMemberPasswordResetViewModel {


    val logTag = "MemberPasswordResetViewModel"
    private var resetPasswordDisposable: Disposable? = null

    /**
     * Both dependencies are resolved lazily by Koin on first access, with this ViewModel passed as
     * the injection parameter.
     */
    private val apiModel: IMemberXApiModel by inject {
        parametersOf(this)
    }
    val memberXRepository: IMemberXRepository by inject {
        parametersOf(this)
    }

    override val loadingState: MutableLiveData<Int> = MutableLiveData()
    override val resetSuccess: SingleLiveData<MemberXResponseBean> = SingleLiveData()
    override val resetError: SingleLiveData<Throwable> = SingleLiveData()

    init {
        // Starts idle so observers see 0 before any request is made.
        loadingState.value = 0
    }

    private fun getApiByArgs(
        password: String,
        passwordCheck: String
    ): Single<MemberXResponseBean> {

        // A failed cast or a null flag yields false, so any entry other than a PasswordResetPage
        // requesting forget-password routes to changePassword.
        val isForgetPasswordApi = (args.memberEntry as? MemberEntry.PasswordResetPage)
            ?.requestForgetPassword ?: false
        return when (isForgetPasswordApi) {
            true -> {
                apiModel.forgetPasswordPhoneVerified(
                    countryCallingCode = args.countryCallingCode,
                    countryCode = args.countryCode,
                    phone = args.phoneNumber,
                    password = password,
                    passwordCheck = passwordCheck,
                    verificationCode = args.otpVerifyCode
                )
            }
            false -> {
                apiModel.changePassword(
                    countryCallingCode = args.countryCallingCode,
                    countryCode = args.countryCode,
                    phone = args.phoneNumber,
                    password = password,
                    passwordCheck = passwordCheck,
                    verificationCode = args.otpVerifyCode
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any pending reset chain so nothing is posted to the LiveData after the ViewModel
        // is gone.
        resetPasswordDisposable?.dispose()
    }

    override fun resetPassword(
        password: String,
        passwordCheck: String
    ) {
        // Set synchronously with value, so this must run on the main thread; both callbacks below
        // return it to 0 whatever the outcome.
        loadingState.value = 1

        // Cancels an earlier request, so a double submit delivers only the latest result.
        resetPasswordDisposable?.dispose()
        resetPasswordDisposable =
            getApiByArgs(
                password = password,
                passwordCheck = passwordCheck
            ).bindLoginSingle(password)
                .bindMemberInfoSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        loadingState.postValue(0)
                        resetError.postValue(it)
                    },
                    onSuccess = {
                        loadingState.postValue(0)
                        resetSuccess.postValue(it)
                    }
                )
    }

    // Logs the member in with the new password once the reset succeeded.
    private fun Single<MemberXResponseBean>.bindLoginSingle(password: String): Single<MemberXResponseBean> {
        return this
            .flatMap {
                // Each reset response is replaced by the Single returned here, with the phone
                // number from the arguments passed as usernameOrPhone.
                updateMemberToken(
                    memberXRepository = memberXRepository,
                    memberXResponseBean = it,
                    usernameOrPhone = args.phoneNumber,
                    password = password
                )
            }
    }

    private fun Single<MemberXResponseBean>.bindMemberInfoSingle(): Single<MemberXResponseBean> {
        return this
            .flatMap {
                // Runs only after the login step emits, so a failure in any earlier step skips it
                // and reaches onError in resetPassword.
                saveMemberInfo(memberXRepository = memberXRepository, memberXResponseBean = it)
            }
    }
}
