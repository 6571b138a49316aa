/*
 * Declares the phone input view model contract. It parses a phone number and starts verification,
 * and the OTP result and API errors come back on separate LiveData streams.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import io.michaelrocks.libphonenumber.android.Phonenumber
import net.lantetix.phone.app.model.data.bean.PetOtpBean

interface IPetPhoneInputViewModel : ILoadingViewModel {
    val petOtpBean: LiveData<PetOtpBean>
    val apiError: LiveData<Throwable>

    /**
     * Result is nullable, so callers must handle null.
     */
    fun getPhoneNumber(phone: String): Phonenumber.PhoneNumber?
    fun verifyPhone(phone: String)
}
