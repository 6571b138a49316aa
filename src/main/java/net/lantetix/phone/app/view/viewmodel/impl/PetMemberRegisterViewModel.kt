/*
 * Backs the registration screen. It loads the list of issuing stores, preferring a cached list
 * over a network request. It builds a Taiwan phone number object from user input and requests a
 * registration or login OTP. The network calls run in viewModelScope through setupForLoading.
 * Errors go to one shared error holder, and results go to issueStoreInfo or petOtpBean.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.michaelrocks.libphonenumber.android.Phonenumber
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.IPetOtpApiModel
import net.lantetix.phone.app.view.viewmodel.IPetMemberRegisterViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetMemberRegisterViewModel :
    ViewModel(),
    IPetMemberRegisterViewModel,
    KoinComponent {
    internal val tag = "PetMemberRegisterViewModel"
    private val otpApiModel: IPetOtpApiModel by inject { parametersOf() }
    internal val petMemberApiModel: IPetMemberApiModel by inject { parametersOf() }

    private val _issueStoreInfo = MutableLiveData<List<PetStoreBean>>()
    private val loadingState = MutableLiveData<Boolean>()

    private val _error = MutableLiveData<Throwable>()

    override val issueStoreInfo: MutableLiveData<List<PetStoreBean>> get() = _issueStoreInfo

    /**
     * A non-null cached list, even an empty one, skips the network entirely. An empty list still
     * ends up as the default store through handleIssueStoreInfo.
     */
    override fun getIssueStoreList(cachedIssueStoreList: List<PetStoreBean>?) {
        cachedIssueStoreList?.let {
            handleIssueStoreInfo(it)
            return
        }
        viewModelScope.launch {
            setupForLoading(petMemberApiModel.getPetStoreList())
                .catch { error.value = it }
                .collect { handleIssueStoreInfo(it) }
        }
    }

    /**
     * The country code is fixed at 886. The input is parsed as a Long, so leading zeros are
     * dropped. For example, "0912345678" gives the national number 912345678. An empty string, any
     * non-digit text, or a value beyond the range of Long throws NumberFormatException and yields
     * null.
     */
    override fun getPhoneNumber(phone: String): Phonenumber.PhoneNumber? {
        return try {
            Phonenumber.PhoneNumber().apply {
                setCountryCode(("886").toInt())
                setNationalNumber((phone).toLong())
            }
        } catch (e: NumberFormatException) {
            null
        }
    }

    override val isLoading: MutableLiveData<Boolean> get() = loadingState

    override fun requestOtp(phone: String) {
        viewModelScope.launch {
            // Failures from this call and from the store list both land in the same error holder.
            setupForLoading(otpApiModel.requestOtpForRegisterAndLogin(phone, null))
                .catch { error.value = it }
                .collect { petOtpBean.value = it }
        }
    }

    override val error: MutableLiveData<Throwable> get() = _error

    override val petOtpBean: MutableLiveData<PetOtpBean> get() = _petOtpBean

    /**
     * Although this is declared after the petOtpBean getter, that getter reads it only when
     * accessed, which is after construction.
     */
    private val _petOtpBean = MutableLiveData<PetOtpBean>()

    private val defaultStoreName = "APP"

    /**
     * 如果傳入的 list 為空, 則改用以 "defaultStoreName" 建立的預設 store
     */
    internal fun handleIssueStoreInfo(listPetStoreBean: List<PetStoreBean>) {
        // For example, an empty list becomes a single PetStoreBean("APP", "APP"), while a
        // non-empty list is published as it is.
        issueStoreInfo.value =
            if (listPetStoreBean.isEmpty()) listOf(PetStoreBean(defaultStoreName, defaultStoreName)) else listPetStoreBean
    }
}
