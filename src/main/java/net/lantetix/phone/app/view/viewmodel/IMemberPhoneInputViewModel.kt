/*
 * Declares the phone input step. The region code list and the selected code are exposed as
 * LiveData, and checkPhoneNumberFormat returns a Boolean. verifyPhone requests the OTP, and its
 * OTP or its error arrives on two separate LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean

/**
 * Phone number input of the member flows: region code and the OTP request.
 */
interface IMemberPhoneInputViewModel : IBaseViewModel, ILoadingStateViewModel {
    val regionCodeList: LiveData<List<RegionCodeBean>>
    val regionCode: LiveData<RegionCodeBean>
    val otpResponse: LiveData<OtpBean>
    val otpErrorState: LiveData<Throwable>

    fun requestRegionCode()
    fun onRegionButtonClick()
    fun onRegionCodeSelected(code: RegionCodeBean)
    fun checkPhoneNumberFormat(phoneString: String?): Boolean
    fun verifyPhone(phone: String)
}
