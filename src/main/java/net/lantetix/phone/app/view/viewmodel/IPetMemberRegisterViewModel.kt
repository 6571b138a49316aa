/*
 * Declares the view model contract for pet member registration. It exposes the issue store list,
 * errors and OTP results as LiveData, and has calls to fetch stores, parse a phone number and
 * request an OTP.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import io.michaelrocks.libphonenumber.android.Phonenumber
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean

interface IPetMemberRegisterViewModel : ILoadingViewModel {
    val issueStoreInfo: LiveData<List<PetStoreBean>>
    val error: LiveData<Throwable>
    val petOtpBean: LiveData<PetOtpBean>

    /**
     * The cached list is nullable, so callers may pass null for it.
     */
    fun getIssueStoreList(cachedIssueStoreList: List<PetStoreBean>?)
    /**
     * Returns a nullable libphonenumber PhoneNumber, so callers must handle null.
     */
    fun getPhoneNumber(phone: String): Phonenumber.PhoneNumber?
    fun requestOtp(phone: String)
}
