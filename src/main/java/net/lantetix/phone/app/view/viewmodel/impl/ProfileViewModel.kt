/*
 * Backs the member profile screen: it loads member and district data, turns them into four lists
 * of ProfileItem rows (terms, account, personal, contact) exposed as LiveData, and sends edits
 * back. requestMemberInfo zips the member and district RxJava requests, and on success
 * refreshAllItems rebuilds every list from the loaded MemberXInfoBean. updateMemberInfo compares
 * the original info with the edited info so that getMemberInfoUpdateApi passes only the changed
 * fields, then fetches the member again and stores it through memberService. Each request keeps
 * its Disposable, so a new call disposes the previous one and onCleared disposes all three, while
 * avatar resizing runs as a coroutine Job. One-shot events (alert, toast, backToPrevious) use
 * SingleLiveData; row lists and screen state use MutableLiveData.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import android.net.Uri
import android.text.InputType
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.model.state.EditMode
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.AlertBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.toReqAddress
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo
import net.lantetix.phone.app.model.data.responsevo.toAddressItem
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IProfileViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Class of profile view model.
 */
class ProfileViewModel :
    ViewModel(),
    IProfileViewModel {

    /**
     * Passed as the Koin injection parameter to both profileRepository and memberXRepository.
     */
    internal val logTag: String = ProfileViewModel::class.java.simpleName
    /**
     * Supplies isNewMember, isMemberActive and the cached memberInfo. The contact rows depend on
     * the two flags, and the update path reads the cached memberInfo after refetching.
     */
    private val memberService: IEtMemberX by inject()
    /**
     * Koin resolves each delegated dependency lazily on first access; this one receives logTag
     * through parametersOf.
     */
    private val profileRepository: IProfileRepository by inject { parametersOf(logTag) }
    internal val memberXRepository: IMemberXRepository by inject { parametersOf(logTag) }
    private val pointTaskRepository: IPointTaskRepository by inject()

    /**
     * Set to 1 when a member request starts, then to MemberApiResult.SUCCESS or FAIL when it
     * finishes. The no-change branch of updateMemberInfo leaves it untouched.
     */
    override val loadingState: MutableLiveData<Int> = MutableLiveData()
    override val memberInfo: MutableLiveData<MemberXInfoBean> = MutableLiveData()
    override val districtInfo: MutableLiveData<AddressItemBean> = MutableLiveData()
    /**
     * alert, toast and backToPrevious are one-shot events delivered through SingleLiveData rather
     * than kept as lasting screen state.
     */
    override val alert: SingleLiveData<AlertBean> = SingleLiveData()
    override val toast: SingleLiveData<String> = SingleLiveData()
    override val backToPrevious: SingleLiveData<Boolean> = SingleLiveData()
    /**
     * Each refresh method builds a new list and replaces the whole value, so observers always
     * receive a full snapshot of their section.
     */
    override val accountItems: MutableLiveData<List<ProfileItem>> = MutableLiveData()
    override val personalItems: MutableLiveData<List<ProfileItem>> = MutableLiveData()
    override val contactItems: MutableLiveData<List<ProfileItem>> = MutableLiveData()
    override val termsItems: MutableLiveData<List<ProfileItem>> = MutableLiveData()
    override val statusBarHeight: MutableLiveData<Int> = MutableLiveData()
    /**
     * Receives Success with the resized file path or Error from resizeAvatarImage.
     */
    override val resizeAvatarResult: MutableLiveData<IProfileViewModel.ResizeAvatarResult> =
        MutableLiveData()

    /**
     * Kept so that starting the same request again, or clearing the view model, disposes the
     * earlier subscription.
     */
    private var getMemberInfoDisposable: Disposable? = null
    private var updateMemberInfoDisposable: Disposable? = null
    private var uploadAvatarDisposable: Disposable? = null
    private val stringRes: IEtStringRes by inject()

    /**
     * The latest resize coroutine, cancelled before a new one starts.
     */
    private var resizeImageJob: Job? = null

    companion object {
        /**
         * Builds an AddressItemBean from an empty FrCommon001RespVo, so a failed district request
         * still yields a value and the zip in requestMemberInfo can complete.
         */
        internal fun fallbackAddressItem(error: Throwable): AddressItemBean =
            FrCommon001RespVo().toAddressItem()
    }

    private fun getMemberInfoUpdateApi(
        oriMemberInfo: MemberXInfoBean,
        modifiedMemberInfo: MemberXInfoBean,
        filePath: String?
    ): Single<MemberXResponseBean> {

        // Year, month and day are treated as one unit. If any of the three differs, all three are
        // sent; if none differs, all three are null.
        val isDateChanged =
            modifiedMemberInfo.year != oriMemberInfo.year ||
                modifiedMemberInfo.month != oriMemberInfo.month ||
                modifiedMemberInfo.day != oriMemberInfo.day

        // Each field is sent only when it differs from the original and is null otherwise.
        // Example: when only the nickname changes from "a" to "b", nickname = "b" and email, name,
        // date, sex and address are all null. The address is converted with toReqAddress only when
        // it differs and is non-null. The image path is passed through unchanged.
        return profileRepository.updateMemberInfo(
            imageFilePath = filePath,
            email = modifiedMemberInfo.email.takeIf { it != oriMemberInfo.email },
            nickname = modifiedMemberInfo.nickname.takeIf { it != oriMemberInfo.nickname },
            name = modifiedMemberInfo.name.takeIf { it != oriMemberInfo.name },
            year = modifiedMemberInfo.year.takeIf { isDateChanged },
            month = modifiedMemberInfo.month.takeIf { isDateChanged },
            day = modifiedMemberInfo.day.takeIf { isDateChanged },
            sex = modifiedMemberInfo.sex.takeIf { it != oriMemberInfo.sex },
            addressReqVo = modifiedMemberInfo.address
                ?.takeIf { it != oriMemberInfo.address }?.toReqAddress()
        )
    }

    /**
     * An AuthFailException shows its message as a toast and closes the screen. Any other error
     * becomes an alert of type -1 with the throwable's message, or an empty string if it has
     * none.
     */
    internal fun handleMemberError(throwable: Throwable) {
        if (throwable is MemberApiException.AuthFailException) {
            toast.value = throwable.message
            backToPrevious.value = true
        } else {
            AlertBean(
                type = -1,
                message = throwable.message.orEmpty()
            ).also {
                alert.value = it
            }
        }
    }

    /**
     * Rebuilds all four row lists from the same bean, each written to its own LiveData.
     */
    internal fun refreshAllItems(memberInfoBean: MemberXInfoBean) {
        refreshTermsItems()
        refreshAccountItems(memberInfoBean)
        refreshPersonalItems(memberInfoBean)
        refreshContactItems(memberInfoBean)
    }

    private fun refreshTermsItems() {
        // Holds two fixed buttons whose ids are their string resource ids converted to Long; this
        // id scheme is used for every row in this class.
        val items = mutableListOf<ProfileItem>()
        items.add(
            ProfileItem.ButtonItem(
                id = R.string.member_view_service_terms.toLong(),
                title = stringRes.toString(R.string.member_view_service_terms)
            )
        )
        items.add(
            ProfileItem.ButtonItem(
                id = R.string.member_view_privacy_policy.toLong(),
                title = stringRes.toString(R.string.member_view_privacy_policy)
            )
        )
        termsItems.value = items
    }

    /**
     * Delegates to the repository; the outcome is observed through memberTasksIdle, which exposes
     * the repository's LiveData directly.
     */
    override fun getMemberTaskState() {
        pointTaskRepository.getMemberTasksState()
    }

    override val memberTasksIdle: LiveData<Boolean>
        get() = pointTaskRepository.isMemberTasksIdle

    /**
     * Disposes the three Rx subscriptions. resizeImageJob lives in viewModelScope, which the
     * lifecycle library cancels when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        getMemberInfoDisposable?.dispose()
        updateMemberInfoDisposable?.dispose()
        uploadAvatarDisposable?.dispose()
    }

    /**
     * The memberInfoBean parameter is not read here. The account row takes its value from
     * profileRepository.getHiddenAccount, and the password row always shows a fixed placeholder
     * string with a dialog edit mode.
     */
    override fun refreshAccountItems(memberInfoBean: MemberXInfoBean) {
        val items = mutableListOf<ProfileItem>()

        // UID
        items.add(
            ProfileItem.InputItem(
                id = R.string.member_profile_account_id.toLong(),
                title = stringRes.toString(R.string.member_profile_account_id),
                value = profileRepository.getHiddenAccount(),
                editMode = EditMode.NONE
            )
        )

        // Password
        items.add(
            ProfileItem.InputItem(
                id = R.string.member_password_hint.toLong(),
                title = stringRes.toString(R.string.member_password_hint),
                value = stringRes.toString(R.string.member_password_hidden),
                inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD,
                showRightArrow = true,
                editMode = EditMode.EDIT_TEXT_DIALOG
            )
        )

        accountItems.value = items
    }

    override fun refreshContactItems(memberInfoBean: MemberXInfoBean) {
        val items = mutableListOf<ProfileItem>()

        // Winning notice
        items.add(
            ProfileItem.NoteItem(
                id = R.string.member_winning_advise.toLong(),
                noteText = stringRes.toString(R.string.member_winning_advise)
            )
        )

        // The real-name row is filled from memberInfoBean.name; the positional 2 is passed between
        // title and value. lastInflateTimeMills takes the current time on every rebuild.
        items.add(
            ProfileItem.InputItem(
                id = R.string.member_real_name.toLong(),
                title = stringRes.toString(R.string.member_real_name).addRedReminderPrefix(),
                2,
                value = memberInfoBean.name,
                inputHint = stringRes.toString(R.string.member_profile_name_hint),
                lastInflateTimeMills = System.currentTimeMillis()
            )
        )

        // User e-mail
        ProfileItem.InputItem(
            id = R.string.member_profile_email.toLong(),
            title = stringRes.toString(R.string.member_profile_email).addRedReminderPrefix(),
            value = memberInfoBean.email,
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            inputHint = stringRes.toString(R.string.member_profile_email_hint),
            lastInflateTimeMills = System.currentTimeMillis()
        ).also {
            // The email row can be edited in a dialog only for new members; for all other members
            // it is read-only.
            if (memberService.isNewMember) {
                it.editMode = EditMode.EDIT_TEXT_DIALOG
            } else {
                it.editMode = EditMode.NONE
            }
            items.add(it)
        }

        // User phone number
        ProfileItem.InputItem(
            id = R.string.member_mobile_phone_number.toLong(),
            title = stringRes.toString(R.string.member_mobile_phone_number).addRedReminderPrefix(),
            value = memberInfoBean.phone.takeIf { memberService.isMemberActive }.orEmpty(),
            inputType = InputType.TYPE_CLASS_PHONE,
            inputHint = stringRes.toString(R.string.member_profile_phone_hint),
            lastInflateTimeMills = System.currentTimeMillis()
        ).also {
            // Three cases. For a new member, the row is read-only with an empty value. For an
            // active member, it is read-only and shows the phone. For a member who is neither, it
            // opens a dialog with a right arrow and shows an empty value, because the phone is
            // shown only when isMemberActive.
            if (!memberService.isNewMember && !memberService.isMemberActive) {
                it.editMode = EditMode.EDIT_TEXT_DIALOG
                it.showRightArrow = true
            } else {
                it.editMode = EditMode.NONE
                it.showRightArrow = false
            }
            items.add(it)
        }

        // User mailing address
        items.add(
            ProfileItem.NumberPickerItem(
                id = R.string.member_mailing_address.toLong(),
                title = stringRes.toString(R.string.member_mailing_address).addRedReminderPrefix(),
                9,
                editMode = EditMode.ADDRESS_COUNTRY,
                currentPosition = memberInfoBean.address?.country ?: 1
            )
        )

        // The district and detail address rows are added only when the address's country is 1.
        // When the address is null, the picker above still defaults its position to 1, but these
        // rows are skipped.
        if (memberInfoBean.address?.country == 1) {
            // District bar
            items.add(
                ProfileItem.CityPickerItem(
                    id = R.string.member_district_hall.toLong(),
                    title = stringRes.toString(R.string.member_district_hall).addRedReminderPrefix(),
                    city = memberInfoBean.address?.city.orEmpty(),
                    zipCode = memberInfoBean.address?.zipCode.orEmpty(),
                    district = memberInfoBean.address?.district.orEmpty()
                )
            )

            // Detail address
            items.add(
                ProfileItem.InputItem(
                    id = R.string.member_complete_address.toLong(),
                    title = stringRes.toString(R.string.member_complete_address).addRedReminderPrefix(),
                    value = memberInfoBean.address?.address.orEmpty(),
                    inputHint = stringRes.toString(R.string.member_profile_address_hint),
                    lastInflateTimeMills = System.currentTimeMillis()
                )
            )
        }

        // WIN lottery
        items.add(
            ProfileItem.ButtonItem(
                id = R.string.member_view_winning_notice_title.toLong(),
                title = stringRes.toString(R.string.member_view_winning_notice_title)
            )
        )

        contactItems.value = items
    }

    /**
     * Builds the nickname, birthday and gender rows. The gender position is the index of
     * memberInfoBean.sex in EtMemberConst.SEX_KEYS; an unknown value gives -1, which falls back to
     * 0.
     */
    override fun refreshPersonalItems(memberInfoBean: MemberXInfoBean) {
        val items = mutableListOf<ProfileItem>()

        // Nick name
        items.add(
            ProfileItem.InputItem(
                id = R.string.member_profile_nickname.toLong(),
                title = stringRes.toString(R.string.member_profile_nickname),
                2,
                value = memberInfoBean.nickname,
                inputHint = stringRes.toString(R.string.member_profile_nick_name_hint),
                lastInflateTimeMills = System.currentTimeMillis()
            )
        )

        // Birthday
        items.add(
            try {
                // year, month and day are parsed from strings; any one that is not a valid integer
                // throws NumberFormatException.
                ProfileItem.DatePickerItem(
                    id = R.string.member_birthday.toLong(),
                    title = stringRes.toString(R.string.member_birthday),
                    year = memberInfoBean.year.toInt(),
                    month = memberInfoBean.month.toInt(),
                    dayOfMonth = memberInfoBean.day.toInt()
                )
            } catch (e: NumberFormatException) {
                // One bad part resets the whole date. Example: year "1990", month "5", day ""
                // gives 0/0/0, not 1990/5/0.
                ProfileItem.DatePickerItem(
                    id = R.string.member_birthday.toLong(),
                    title = stringRes.toString(R.string.member_birthday),
                    year = 0,
                    month = 0,
                    dayOfMonth = 0
                )
            }
        )

        // Gender
        items.add(
            ProfileItem.NumberPickerItem(
                id = R.string.member_sex.toLong(),
                title = stringRes.toString(R.string.member_sex),
                editMode = EditMode.SEX,
                currentPosition = EtMemberConst.SEX_KEYS
                    .indexOf(memberInfoBean.sex).takeIf { it >= 0 } ?: 0
            )
        )

        personalItems.value = items
    }

    /**
     * Disposes any earlier request so only the latest result reaches the LiveData.
     */
    override fun requestMemberInfo() {
        this.getMemberInfoDisposable?.also { it.dispose() }
        loadingState.value = 1

        // member info and district info are combined by zip
        val memberApi = memberXRepository.memberInfo
            .subscribeOn(Schedulers.io())
        // A district failure is replaced by fallbackAddressItem, so only a member request failure
        // reaches onError.
        val districtApi = profileRepository.getDistrictInfo()
            .onErrorReturn(::fallbackAddressItem)
            .subscribeOn(Schedulers.io())

        // The zip emits once both requests succeed, on the main thread. The member bean is always
        // written; the district is written only if non-null. All rows are then rebuilt from the
        // member bean.
        getMemberInfoDisposable = Single.zip(memberApi, districtApi, ::Pair)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    val (memberInfoBean, districtInfo) = it
                    this.memberInfo.value = memberInfoBean
                    districtInfo?.also { district ->
                        this.districtInfo.value = district
                    }
                    refreshAllItems(memberInfoBean)
                    loadingState.value = MemberApiResult.SUCCESS
                },
                onError = {
                    handleMemberError(it)
                    loadingState.value = MemberApiResult.FAIL
                }
            )
    }

    override fun resizeAvatarImage(context: Context, uri: Uri, centerCrop: Boolean, avatarSize: Int) {
        // Only the latest resize may post a result; an earlier job still running is cancelled
        // first.
        resizeImageJob?.cancel()
        resizeImageJob = viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so the LiveData values below are set
                // directly.
                val resultFilePath = ImageUtils.resize(
                    context = context,
                    uri = uri,
                    desWidth = avatarSize,
                    desHeight = avatarSize,
                    quality = EtMemberConst.IMAGE_JPEG_QUALITY,
                    shouldCenterCrop = centerCrop
                )
                resultFilePath.also {
                    resizeAvatarResult.value = IProfileViewModel.ResizeAvatarResult.Success(filePath = it)
                }
            } catch (e: CancellationException) {
                // Rethrown so a cancelled job ends quietly instead of posting Error through the
                // generic catch below.
                throw e
            } catch (e: Exception) {
                // Any failure while resizing posts Error instead of a result.
                resizeAvatarResult.value = IProfileViewModel.ResizeAvatarResult.Error
            }
        }
    }

    /**
     * Prepends an HTML font-colored full-width asterisk and parses the result into a Spanned for
     * required-field titles.
     */
    private fun String.addRedReminderPrefix(): Spanned {
        return "<font color='#d0021b'>＊</font>$this".fromHtml()
    }

    override fun setStatusBarHeight(size: Int) {
        statusBarHeight.value = size
    }

    override fun updateMemberInfo(
        isExitAfterUpload: Boolean,
        oriInfo: MemberXInfoBean,
        modifiedInfo: MemberXInfoBean,
        filePath: String?
    ) {
        // Any update still in flight is disposed, even when the new call finds nothing to send.
        updateMemberInfoDisposable?.dispose()
        // check that member info is changed
        if (oriInfo != modifiedInfo) {
            loadingState.value = 1
            // The update runs on the io scheduler and is then chained into a fresh member fetch.
            // If either step fails, the chain goes to onError through handleMemberError and FAIL.
            updateMemberInfoDisposable = getMemberInfoUpdateApi(oriInfo, modifiedInfo, filePath)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // After a successful update the member info is fetched again and kept by
                    // memberService, whose memberInfo the screen reads below.
                    memberXRepository.memberInfo.doOnSuccess { info -> memberService.setMemberInfo(info) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        memberService.memberInfo?.also { memberInfo ->
                            this.memberInfo.value = memberInfo
                            // The SUCCESS state and the toast are set only when memberService
                            // holds cached info. If it is null, neither is set, although the exit
                            // below can still happen.
                            loadingState.value = MemberApiResult.SUCCESS
                            toast.value = stringRes.toString(R.string.update_data_successful)
                        }
                        if (isExitAfterUpload) {
                            // Closing the screen depends only on isExitAfterUpload, not on whether
                            // the cached info was present.
                            backToPrevious.value = true
                        }
                    },
                    onError = {
                        handleMemberError(it)
                        loadingState.value = MemberApiResult.FAIL
                    }
                )
        } else {
            // nothing changed, refresh view data only
            memberService.memberInfo?.also { memberInfo ->
                this.memberInfo.value = memberInfo
            }
            // When the original and edited info compare equal, no request is made. The screen
            // re-reads the cached member info and still shows the success toast, and loadingState
            // is left unchanged.
            toast.value = stringRes.toString(R.string.update_data_successful)
        }
    }
}
