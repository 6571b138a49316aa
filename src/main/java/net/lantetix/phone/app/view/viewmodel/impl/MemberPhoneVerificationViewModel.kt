/*
 * Drives an OTP phone-verification screen by requesting a code, publishing the result through
 * LiveData and checking a code the user enters. Construction picks the first state from the
 * navigation args: a password-reset entry requests a code at once, otherwise a code passed in is
 * published, or, with none, otpIntervalTooShortResponse fires. requestOtp and verify each keep one
 * disposable, dispose the previous one before starting, and run on the io scheduler with results
 * observed on the main thread. Both disposables are released in onCleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.IOtpApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.fragment.member.PhoneVerificationFragmentArgs
import net.lantetix.phone.app.view.viewmodel.IPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.OtpResponse
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MemberPhoneVerificationViewModel(private val args: PhoneVerificationFragmentArgs) : ViewModel(),
    IPhoneVerificationViewModel {
    val logTag = "MemberPhoneVerificationViewModel"

    private val memberX: IEtMemberX by inject()
    internal val memberModel: IMemberXApiModel by inject { parametersOf(logTag) }
    val memberXRepository: IMemberXRepository by inject { parametersOf(logTag) }

    private val otpApiModel: IOtpApiModel by inject { parametersOf(logTag) }

    /**
     * Holds only the latest request; disposing it before a new subscribe stops an earlier response
     * from overwriting a newer one.
     */
    private var requestOtpDisposable: Disposable? = null
    private var verifyDisposable: Disposable? = null

    /**
     * Set to 1 when a request starts and back to 0 on success or error; init starts it at 0.
     */
    override val loadingState = MutableLiveData<Int>()

    override val otpResponse = MutableLiveData<OtpResponse>()

    override val verifySuccess = SingleLiveData<MemberXResponseBean>()

    override val otpErrorState = SingleLiveData<Throwable>()

    override val otpIntervalTooShortResponse = SingleCallLiveData()

    init {
        loadingState.value = 0
        val arg = args
        val firstOtp = arg.otpBean
        // A password-reset entry sends a code immediately, with isResend false so it is published
        // as FirstResponse.
        if (arg.isFromPasswordReset) {
            requestOtp(false)
        } else {
            // 第一次進來不主動發送
            if (firstOtp == null) {
                otpIntervalTooShortResponse.call()
            } else {
                // Publishes the code carried in the args as a first response, with no network
                // call.
                handleOtp(false, firstOtp)
            }
        }
    }

    /**
     * isResend only picks the wrapper: true gives ResendResponse, false gives FirstResponse, both
     * carrying the same OtpBean.
     */
    fun handleOtp(isResend: Boolean, otp: OtpBean) {
        otpResponse.value = if (isResend) {
            OtpResponse.ResendResponse(otp)
        } else OtpResponse.FirstResponse(otp)
    }

    override fun onCleared() {
        super.onCleared()

        requestOtpDisposable?.dispose()
        verifyDisposable?.dispose()
    }

    override fun requestOtp(isResend: Boolean) {
        // Observers see null while the request is in flight instead of the previous code.
        otpResponse.value = null
        loadingState.value = 1
        requestOtpDisposable?.dispose()
        // A memberEntry that is not a PhoneVerificationPage counts as false and falls through to
        // the change/forget-password request.
        val isRequestAccount =
            (args.memberEntry as? MemberEntry.PhoneVerificationPage)?.requestOtpForRegister ?: false

        val memberId = memberX.member.userId
        val interval = if (isRequestAccount) {
            otpApiModel.requestOtpForRegisterAndLogin(
                args.countryCallingCode, args.countryCode, args.phoneNumber, memberId
            )
        } else {
            otpApiModel.requestOtpForChangePasswordAndForgetPassword(
                args.countryCallingCode, args.countryCode, args.phoneNumber, memberId
            )
        }

        requestOtpDisposable = interval
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    loadingState.value = 0
                    handleOtp(isResend, it)
                },
                onError = { e ->
                    loadingState.value = 0
                    otpErrorState.value = e
                }
            )
    }

    /**
     * Checks the entered code; the outcome lands on verifySuccess or otpErrorState, and
     * loadingState returns to 0 either way.
     */
    override fun verify(code: String) {
        loadingState.value = 1
        verifyDisposable?.dispose()

        // Same cast as in requestOtp: other entry types skip marking the phone as verified.
        val isVerify = (args.memberEntry as? MemberEntry.PhoneVerificationPage)?.requestVerifyPhone ?: false

        val memberId = memberX.member.userId
        // A var, because the isVerify branch may replace it with a longer chain; the map keeps
        // only respInfo.
        var newSingle: Single<MemberXResponseBean> = otpApiModel.verifyOtp(
            args.countryCallingCode,
            args.countryCode,
            args.phoneNumber,
            code,
            memberId
        )
            .map { resp ->
                resp.respInfo
            }

        // The verifyOtp result is discarded here and the phone-verified response is emitted
        // instead, once the reloaded member info is stored. A failure at any step skips the rest
        // and reaches otpErrorState.
        if (isVerify) {
            // Mark the phone as verified, then reload the member data
            newSingle = newSingle
                .flatMap {
                    // Sends the same code the user entered, this time to the member API.
                    memberModel.verifyPhoneForOldMember(args.countryCallingCode, args.countryCode, args.phoneNumber, code)
                }
                .flatMap { resp ->
                    memberXRepository.memberInfo.map { info ->
                        memberX.setMemberInfo(info)
                        // Emits the verifyPhoneForOldMember response, not the member info;
                        // setMemberInfo runs as a side effect before it is emitted.
                        resp
                    }
                }
        }

        verifyDisposable = newSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    loadingState.value = 0
                    verifySuccess.value = it
                },
                onError = { e ->
                    loadingState.value = 0
                    otpErrorState.value = e
                }
            )
    }
}
