/*
 * Holds the OTP screen state: startUp seeds the current OTP, requestOtp fetches a new one for
 * either the register/login flow or the password flow, and verifyOtp checks a code. Each call
 * reads the member id from the injected IEtPetMember and runs its flow through setupForLoading in
 * viewModelScope. Results and failures go to separate LiveData, so request errors and verify
 * errors are observed apart.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.repository.api.IPetOtpApiModel
import net.lantetix.phone.app.view.viewmodel.IPetPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.IPetPhoneVerificationViewModel.OtpResponse
import net.lantetix.phone.common.etprovider.IEtPetMember
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetPhoneVerificationViewModel : ViewModel(),
  IPetPhoneVerificationViewModel,
  KoinComponent {
  internal val tag = "PetPhoneVerificationViewModel"

  internal val petMember: IEtPetMember by inject()

  internal val otpApiModel : IPetOtpApiModel by inject() { parametersOf(viewModelScope) }

  private val loadingData : MutableLiveData<Boolean> = MutableLiveData()
  override val isLoading: MutableLiveData<Boolean>
    get() = loadingData

  /**
   * Plain MutableLiveData keeps the latest OtpResponse, so an observer that subscribes later still
   * receives it.
   */
  private val otpResponseData : MutableLiveData<OtpResponse> = MutableLiveData()
  override val otpResponse: MutableLiveData<OtpResponse>
    get() = otpResponseData

  private val verifyBeanData : SingleLiveData<MemberXResponseBean> = SingleLiveData()
  override val verifyBean: SingleLiveData<MemberXResponseBean>
    get() = verifyBeanData

  private val otpRequestErrorData : SingleLiveData<Throwable> = SingleLiveData()
  override val otpRequestError: SingleLiveData<Throwable>
    get() = otpRequestErrorData
  private val otpVerifyErrorData : SingleLiveData<Throwable> = SingleLiveData()
  override val otpVerifyError: SingleLiveData<Throwable>
    get() = otpVerifyErrorData

  /**
   * Seeds the screen with the OTP passed in, setting the first OtpResponse field to false.
   */
  override fun startUp(petOtpBean: PetOtpBean) {
    otpResponse.value = OtpResponse(false, petOtpBean)
  }

  private fun setOtpResponseValue(isClose: Boolean, petOtpBean: PetOtpBean) {
    otpResponse.value = OtpResponse(isClose, petOtpBean)
  }

  override fun verifyOtp(code: String, phone: String) {
    viewModelScope.launch {
      // Only respInfo of the verify response reaches verifyBean. Failures go to otpVerifyError,
      // not to otpRequestError.
      setupForLoading(
          otpApiModel.verifyOtp(phone = phone, code = code, memberId = petMember.member.userId)
              .map { it.respInfo }
      )
          .catch { otpVerifyErrorData.value = it }
          .collect { verifyBeanData.value = it }
    }
  }

  /**
   * isRequestOtpForRegister picks which API call runs, and isForResend is stored as the first
   * OtpResponse field. A request with isForResend false therefore sets that field the same way
   * startUp does.
   */
  override fun requestOtp(isForResend : Boolean, isRequestOtpForRegister : Boolean, phone: String) {
    viewModelScope.launch {
      val memberId = petMember.member.userId
      val otpFlow = if (isRequestOtpForRegister) {
        otpApiModel.requestOtpForRegisterAndLogin(phone, memberId)
      } else {
        otpApiModel.requestOtpForChangePasswordAndForgetPassword(phone, memberId)
      }
      setupForLoading(otpFlow)
          .catch { otpRequestErrorData.value = it }
          .collect { setOtpResponseValue(isForResend, it) }
    }
  }
}
