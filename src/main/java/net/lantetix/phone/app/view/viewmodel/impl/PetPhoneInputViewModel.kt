/*
 * Turns a phone string into a PhoneNumber under country code 886 and runs the forgot-password
 * check: verifyPhone calls the member API, then chains an OTP request for the same phone. Both API
 * models come from Koin with viewModelScope as a parameter. The OTP result, or any error from
 * either call, is pushed to LiveData that the view observes.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.michaelrocks.libphonenumber.android.Phonenumber
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.IPetOtpApiModel
import net.lantetix.phone.app.view.viewmodel.IPetPhoneInputViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetPhoneInputViewModel : ViewModel(), IPetPhoneInputViewModel , KoinComponent {

  internal val tag = "PetPhoneInputViewModel"

  internal val petMemberApiModel : IPetMemberApiModel by inject(){ parametersOf(viewModelScope) }

  internal val petOtpApiModel : IPetOtpApiModel by inject(){ parametersOf(viewModelScope) }

  private val etPetMember : IEtPetMember by inject()

  private val loading : MutableLiveData<Boolean> = MutableLiveData()

  override val isLoading: MutableLiveData<Boolean>
    get() = loading

  private val petOtpBeanData : SingleLiveData<PetOtpBean> = SingleLiveData()
  override val petOtpBean: SingleLiveData<PetOtpBean>
    get() = petOtpBeanData

  private val apiErrorData : SingleLiveData<Throwable> = SingleLiveData()
  override val apiError: SingleLiveData<Throwable>
    get() = apiErrorData

  /**
   * Returns null when the input does not parse as a Long. Otherwise the digits become the national
   * number under country code 886. For example, "0912345678" yields national number 912345678,
   * because the numeric parse drops the leading zero.
   */
  override fun getPhoneNumber(phone: String): Phonenumber.PhoneNumber? {
    val candidatePhoneNumber : Long
    try{
      candidatePhoneNumber = phone.toLong()
    }
    catch (e : NumberFormatException){
      return null
    }
    val countryCode = "886"
    val phoneNumber = Phonenumber.PhoneNumber()
    phoneNumber.setCountryCode(Integer.parseInt(countryCode))
    phoneNumber.setNationalNumber(candidatePhoneNumber)
    return phoneNumber
  }

  override fun verifyPhone(phone: String) {
    // The member id is read once, when verifyPhone is called, not when the OTP request later runs.
    val userId = etPetMember.member.userId

    // The forget-password result itself is discarded: flatMapConcat starts the OTP request for
    // each value it emits. The catch placed after setupForLoading receives a failure from either
    // request.
    viewModelScope.launch {
      // Checks the phone with the member API (forget-password request), then requests an OTP for it
      setupForLoading(
          petMemberApiModel.forgetPassword(phone, "886", "TW")
              .flatMapConcat { petOtpApiModel.requestOtpForChangePasswordAndForgetPassword(phone, userId) }
      )
          .catch { apiErrorData.value = it }
          .collect { petOtpBeanData.value = it }
    }
  }
}
