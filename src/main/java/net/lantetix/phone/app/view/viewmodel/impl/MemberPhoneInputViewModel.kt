/*
 * Drives a phone-number entry screen: it keeps the selected region code, checks whether a typed
 * number is valid for that region, and requests a one-time password for it. The region list comes
 * from the repository's cache or, failing that, from its getCountry request. Verification may
 * first call the member API's forgetPassword and then the OTP request, depending on the navigation
 * entry. Each asynchronous step sets loadingState to 1 and back to 0 when done, and publishes its
 * result or error through the LiveData fields.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.IOtpApiModel
import net.lantetix.phone.app.model.repository.repositories.IRegionCodeRepository
import net.lantetix.phone.app.view.fragment.member.PhoneInputFragmentArgs
import net.lantetix.phone.app.view.viewmodel.IMemberPhoneInputViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MemberPhoneInputViewModel(application: Application, private val args: PhoneInputFragmentArgs) :
    AndroidViewModel(application), IMemberPhoneInputViewModel {

    private val memberX: IEtMemberX by inject()

    /**
     * The same args.memberEntry is passed to the member model, the OTP model and the region
     * repository, so all three are built for the same entry.
     */
    private val memberModel: IMemberXApiModel by inject {
        parametersOf(args.memberEntry)
    }

    private val otpApiModel: IOtpApiModel by inject {
        parametersOf(args.memberEntry)
    }

    val regionCodeRepository: IRegionCodeRepository by inject {
        parametersOf(args.memberEntry)
    }

    /**
     * Each subscription is kept here so that starting a new request disposes the previous one and
     * onCleared can release it.
     */
    private var regionCodeDisposable: Disposable? = null

    private var verifyDisposable: Disposable? = null

    val logTag: String = "MemberPhoneInputViewModel"

    private val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance(logTag)

    /**
     * Holds 1 while a request is running and 0 otherwise.
     */
    override val loadingState: MutableLiveData<Int> = MutableLiveData()
    override val regionCodeList: SingleLiveData<List<RegionCodeBean>> = SingleLiveData()
    override val regionCode: MutableLiveData<RegionCodeBean> = MutableLiveData()
    override val otpResponse: SingleLiveData<OtpBean> = SingleLiveData()
    override val otpErrorState: SingleLiveData<Throwable> = SingleLiveData()

    private val phoneNumberUtil: PhoneNumberUtil =  PhoneNumberUtil.createInstance(application.applicationContext)

    init {
        // Set in init so observers see a value before any request starts.
        loadingState.value = 0
        setRegionCode(regionCodeRepository.defaultRegionCode)
    }

    /**
     * Any entry that is not a PhoneInputPage counts as requestOtpForRegister = false and goes to
     * the change/forget-password OTP call. Both calls get the same four arguments; only the
     * endpoint differs.
     */
    fun createOtpRequest(phone: String, regionCode: RegionCodeBean): Single<OtpBean> {
        val requestOtpForRegister = (args.memberEntry as? MemberEntry.PhoneInputPage)
            ?.requestOtpForRegister
            ?: false
        val memberId = memberX.member.userId
        return if (requestOtpForRegister) {
            otpApiModel.requestOtpForRegisterAndLogin(
                regionCode.countryCallingCode,
                regionCode.countryCode,
                phone,
                memberId
            )
        } else {
            otpApiModel.requestOtpForChangePasswordAndForgetPassword(
                regionCode.countryCallingCode,
                regionCode.countryCode,
                phone,
                memberId
            )
        }
    }

    fun setRegionCode(code: RegionCodeBean?) {
        // Skips the assignment when the code is equal, so observers are not notified again for the
        // same region.
        if (regionCode.value != code) {
            regionCode.value = code
        }
    }

    /**
     * Returns true only when both the region's calling code and the phone string parse as numbers
     * and libphonenumber accepts the pair. A null region or phone string, or text such as "12a",
     * gives false. Because the number is parsed as a Long, any leading zeros are dropped before
     * validation.
     */
    override fun checkPhoneNumberFormat(phoneString: String?): Boolean {
        val countryCallingCode = try {
            regionCode.value?.countryCallingCode?.toInt()
        } catch (e: NumberFormatException) {
            etLog.w("[checkPhoneNumberFormat] Country code format fail: ${regionCode.value.toString()}")
            null
        }
        if (countryCallingCode != null) {
            val phoneNumber = try {
                phoneString?.toLong()
            } catch (e: NumberFormatException) {
                etLog.w("[checkPhoneNumberFormat] Phone number format fail: $phoneString")
                null
            }
            if (phoneNumber != null) {
                val phoneNumberObj = Phonenumber.PhoneNumber()
                phoneNumberObj.setCountryCode(countryCallingCode)
                phoneNumberObj.setNationalNumber(phoneNumber)
                return phoneNumberUtil.isValidNumber(phoneNumberObj)
            }
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops callbacks from writing LiveData after the ViewModel is gone.
        regionCodeDisposable?.dispose()
        verifyDisposable?.dispose()
    }

    override fun onRegionButtonClick() {
        // Disposes any earlier region request so that two callbacks cannot race.
        regionCodeDisposable?.dispose()
        // A cached list is shown right away with no loading state. Otherwise the list is fetched
        // and then published from the cache.
        regionCodeRepository.cacheCountryList?.let {
            regionCodeList.value = it
        } ?: run {
            loadingState.value = 1
            regionCodeDisposable = regionCodeRepository.getCountry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        // The request caches the whole list and emits the default code found in it.
                        loadingState.value = 0
                        setRegionCode(it)
                        regionCodeList.value = regionCodeRepository.cacheCountryList
                    },
                    onError = {
                        loadingState.value = 0
                    }
                )
        }
    }

    override fun onRegionCodeSelected(code: RegionCodeBean) {
        setRegionCode(code)
    }


    /**
     * Starts getCountry with empty callbacks, so any effect comes from the repository itself.
     * Errors are ignored, and calling this again cancels the earlier request.
     */
    override fun requestRegionCode() {
        regionCodeDisposable?.dispose()
        regionCodeDisposable = regionCodeRepository.getCountry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { },
                onError = { })
    }

    override fun verifyPhone(phone: String) {
        // Falls back to the repository default when no region is selected. The !! throws if both
        // are null.
        val region = (regionCode.value ?: regionCodeRepository.defaultRegionCode)!!

        verifyDisposable?.dispose()
        loadingState.value = 1
        val isForgetPassword = (args.memberEntry as? MemberEntry.PhoneInputPage)
            ?.requestForgetPassword
            ?: false
        // In forget-password mode the OTP request starts only after forgetPassword succeeds. If
        // forgetPassword fails, the error goes to otpErrorState and no OTP is requested.
        verifyDisposable = (if (isForgetPassword) {
            memberModel.forgetPassword(phone, region.countryCallingCode, region.countryCode).flatMap { createOtpRequest(phone, region) }
        } else {
            createOtpRequest(phone, region)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        loadingState.value = 0
                        otpResponse.value = it
                    },
                    onError = { throwable ->
                        loadingState.value = 0
                        otpErrorState.value = throwable
                    }
                )
    }
}
