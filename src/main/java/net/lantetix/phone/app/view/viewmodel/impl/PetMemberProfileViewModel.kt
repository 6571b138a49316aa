/*
 * Backs a pet member profile screen by building lists of ProfileItem rows from the member info
 * held by the injected IEtPetMember, and exposes those rows and one-shot events as LiveData.
 * refreshUI rebuilds all four sections, while refreshAccountItems rebuilds only the account rows;
 * the member-dependent sections are skipped when no member info is present. Loading, updating and
 * logout each launch a coroutine in viewModelScope that hands this view model to a helper object.
 * updateMemberInfo keeps at most one update coroutine alive by cancelling the previous one before
 * deciding whether to send anything.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.view.inputmethod.EditorInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.viewmodel.lambdas.PetMemberInfoUpdater
import app.viewmodel.lambdas.PetMemberProfileLoader
import app.viewmodel.lambdas.PetMemberSaveFlow

import net.lantetix.module.common.constants.EtDateTime
import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.model.state.EditMode
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.module.common.model.state.ProfileItem.ButtonItem
import net.lantetix.module.common.model.state.ProfileItem.CityPickerItem
import net.lantetix.module.common.model.state.ProfileItem.DatePickerItem
import net.lantetix.module.common.model.state.ProfileItem.InputItem
import net.lantetix.module.common.model.state.ProfileItem.NumberPickerItem
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.AlertBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IPetMemberProfileViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetMemberProfileViewModel : ViewModel(), IPetMemberProfileViewModel, KoinComponent {
    val tag = "PetMemberProfileViewModel"

    override val loadingState = SingleLiveData<Int>()
    override val toast = SingleLiveData<String>()
    override val alert = SingleLiveData<AlertBean>()
    override val closePage = SingleLiveData<Boolean>()
    override val districtInfo = MutableLiveData<AddressItemBean>()
    override val memberInfo = MutableLiveData<PetMemberInfoBean>()
    override val accountItems = MutableLiveData<List<ProfileItem>>()
    override val issueInfoItems = MutableLiveData<List<ProfileItem>>()
    override val membershipTermItems = MutableLiveData<List<ProfileItem>>()
    override val logoutItems = MutableLiveData<List<ProfileItem>>()
    override val memberInfoUpdated: SingleLiveData<Unit> = SingleLiveData()
    override val checkTaskState: SingleCallLiveData = SingleCallLiveData()

    /**
     * The pattern gives a four-digit year and a two-digit month and day, formatted with the server
     * locale rather than the device locale.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", EtDateTime.SERVER_LOCALE)

    /**
     * Both repositories receive viewModelScope as their Koin construction parameter.
     */
    internal val petMemberRepository by inject<IPetMemberRepository> { parametersOf(viewModelScope) }
    internal val commonApiModel by inject<ICommonApiModel> { parametersOf(viewModelScope) }

    val stringRes by inject<IEtStringRes>()
    private val petMember by inject<IEtPetMember>()
    private val petPointTaskRepository by inject<IPetPointTaskRepository>()

    /**
     * Holds the latest update coroutine so that the next updateMemberInfo call can cancel it.
     */
    private var updateJob: Job? = null

    /**
     * Read straight from the repository on each access; getMemberTaskState only asks the
     * repository to refresh it.
     */
    override val memberTasksIdle: LiveData<Boolean>
        get() = petPointTaskRepository.isMemberTasksIdle

    override fun getMemberTaskState() {
        petPointTaskRepository.getMemberTasksState()
    }

    /**
     * Auth failures post the message as a toast and close the page with true; any other error
     * posts an alert with id -1 and the message, or an empty string if there is none.
     */
    internal fun handleInfoError(e: Throwable) {
        if (e is MemberApiException.AuthFailException) {
            toast.value = e.message
            closePage.value = true
        } else {
            alert.value = AlertBean(-1, e.message ?: "")
        }
    }

    /**
     * Rebuilds the account, issue info, membership term and logout items.
     */
    internal fun refreshUI() {
        refreshAccountItems()
        // Without member info, issueInfoItems keeps whatever value it held before.
        val memberInfoBean = petMember.memberInfo
        if (memberInfoBean != null) {
            // Each row uses its string resource id, widened to Long, as its identifier; all issue
            // rows are read-only.
            val itemCardNumber = InputItem(
                R.string.module_common_issue_card_number.toLong(),
                stringRes.toString(R.string.module_common_issue_card_number),
                value = memberInfoBean.cardNumber,
                editMode = EditMode.NONE
            )
            val itemIssueDate = InputItem(
                R.string.module_common_issue_date.toLong(),
                stringRes.toString(R.string.module_common_issue_date),
                value = dateFormat.format(Date(memberInfoBean.cardIssuedDate)),
                editMode = EditMode.NONE
            )
            val itemIssueShop = InputItem(
                R.string.module_common_issue_shop.toLong(),
                stringRes.toString(R.string.module_common_issue_shop),
                value = memberInfoBean.storeName,
                editMode = EditMode.NONE
            )
            issueInfoItems.value = listOf(itemCardNumber, itemIssueDate, itemIssueShop)
        }

        // The terms and logout sections do not depend on member info and are set on every call.
        val itemServiceTerms = ButtonItem(R.string.pet_member_service_terms.toLong(), stringRes.toString(R.string.pet_member_service_terms))
        val itemPrivacyPolicy = ButtonItem(R.string.pet_member_privacy_policy.toLong(), stringRes.toString(R.string.pet_member_privacy_policy))
        membershipTermItems.value = listOf(itemServiceTerms, itemPrivacyPolicy)

        logoutItems.value = listOf(ButtonItem(R.string.pet_member_logout.toLong(), stringRes.toString(R.string.pet_member_logout), true))
    }

    override fun refreshAccountItems() {
        // With no member info, the account list is left unchanged.
        val memberInfoBean = petMember.memberInfo ?: return

        val itemName = InputItem(
            R.string.module_common_member_name.toLong(),
            stringRes.toString(R.string.module_common_member_name),
            value = memberInfoBean.name.takeUnless { it.isBlank() } ?: memberInfoBean.cardNumber,
            inputHint = stringRes.toString(R.string.pet_input_hint_must_fill),
            lastInflateTimeMills = System.currentTimeMillis()
        )

        val itemPhone = InputItem(
            R.string.pet_member_phone_number.toLong(),
            stringRes.toString(R.string.pet_member_phone_number),
            value = memberInfoBean.phone,
            inputType = EditorInfo.TYPE_CLASS_PHONE,
            editMode = EditMode.NONE
        )

        val itemIdentity = InputItem(
            R.string.pet_member_identity_last_4_digits.toLong(),
            stringRes.toString(R.string.pet_member_identity_last_4_digits),
            value = memberInfoBean.identity.takeLast(4),
            inputType = EditorInfo.TYPE_CLASS_NUMBER,
            subtitle = stringRes.toString(R.string.pet_member_identity_subtitle),
            inputHint = stringRes.toString(R.string.pet_input_hint_enter_identity),
            maxLength = 4,
            lastInflateTimeMills = System.currentTimeMillis()
        )
        // Once an identity exists, the row becomes read-only; otherwise it keeps the constructor's
        // default edit mode.
        if (memberInfoBean.identity.isNotEmpty()) {
            itemIdentity.editMode = EditMode.NONE
        }

        val itemCity = CityPickerItem(
            R.string.pet_member_city_area.toLong(),
            stringRes.toString(R.string.pet_member_city_area),
            city = memberInfoBean.address?.city ?: "",
            zipCode = memberInfoBean.address?.zipCode ?: "",
            district = memberInfoBean.address?.district ?: ""
        )

        val itemMailingAddress = InputItem(
            R.string.pet_member_mailing_address.toLong(),
            stringRes.toString(R.string.pet_member_mailing_address),
            value = memberInfoBean.address?.detail ?: "",
            inputHint = stringRes.toString(R.string.pet_member_enter_address)
        )

        val itemEmail = InputItem(
            R.string.pet_member_email.toLong(),
            stringRes.toString(R.string.pet_member_email),
            value = memberInfoBean.email,
            inputType = EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            inputHint = stringRes.toString(R.string.pet_member_profile_email_hint),
            editMode = EditMode.EDIT_TEXT_DIALOG
        )

        val itemSex = NumberPickerItem(
            R.string.pet_member_sex.toLong(),
            stringRes.toString(R.string.pet_member_sex),
            editMode = EditMode.SEX,
            currentPosition = EtMemberConst.SEX_KEYS.indexOf(memberInfoBean.sex).takeIf { it >= 0 } ?: 0
        )

        val itemBirth = DatePickerItem(
            R.string.pet_member_birthday.toLong(),
            stringRes.toString(R.string.pet_member_birthday),
            year = memberInfoBean.year.toIntOrNull() ?: 0,
            month = memberInfoBean.month.toIntOrNull() ?: 0,
            dayOfMonth = memberInfoBean.day.toIntOrNull() ?: 0
        )
        // The birthday locks only when all three parts are non-zero; with month 0, for example, it
        // stays editable.
        if (itemBirth.year != 0 && itemBirth.month != 0 && itemBirth.dayOfMonth != 0) {
            itemBirth.editMode = EditMode.NONE
        }

        // The list order is the row order handed to observers.
        accountItems.value = listOf(
            itemName,
            itemPhone,
            itemIdentity,
            itemCity,
            itemMailingAddress,
            itemEmail,
            itemSex,
            itemBirth
        )
    }

    override fun requestProfile() {
        // No job is kept here, so repeated calls are not cancelled and may run side by side.
        viewModelScope.launch { PetMemberProfileLoader(this@PetMemberProfileViewModel).load() }
    }

    override fun updateMemberInfo(
        isExitAfterUpload: Boolean,
        oriInfo: PetMemberInfoBean,
        modifiedInfo: PetMemberInfoBean
    ) {
        // Cancelling before the comparison means that even an unchanged submission stops an update
        // that is still in flight.
        updateJob?.cancel()
        // Uses PetMemberInfoBean's equals; equal beans send no request at all.
        if (oriInfo != modifiedInfo) {
            updateJob = viewModelScope.launch {
                PetMemberInfoUpdater(
                    this@PetMemberProfileViewModel,
                    oriInfo,
                    modifiedInfo,
                    isExitAfterUpload
                ).load()
            }
        } else {
            // Reports success without any network call.
            toast.value = stringRes.toString(R.string.update_data_successful)
            if (isExitAfterUpload) {
                // Exit after an unchanged save posts closePage with false, unlike an auth failure,
                // which posts true.
                closePage.value = false
            } else {
                // Rebuilds the rows from petMember.memberInfo, so values shown come from the
                // stored member info, not the submitted bean.
                refreshAccountItems()
            }
        }
    }

    override fun logout(oriInfo: PetMemberInfoBean?, modifiedInfo: PetMemberInfoBean?) {
        // PetMemberSaveFlow is invoked as a function inside the coroutine and gets both beans,
        // either of which may be null.
        viewModelScope.launch { PetMemberSaveFlow(oriInfo, modifiedInfo, this@PetMemberProfileViewModel)() }
    }

    companion object
}
