/*
 * Shows and edits a pet member's profile, spread over four ProfileItemView cards that are filled
 * from LiveData on an activity-scoped profile view model. onActivityCreated subscribes to toast,
 * alert, close-page, district and item streams, then requests the profile. The loaded bean is kept
 * as memberInfo and serves as the baseline for change detection. Saving, leaving and logging out
 * each clone that baseline, overwrite the clone from the editable card rows through
 * fillBeanFromViews, and pass both beans to the view model. When pets are supported, the task
 * monitor, reward helper and reward view model form a loop: completed tasks lead to reward
 * requests, granted rewards mark tasks as rewarded, and rewarded tasks are shown by the helper.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.pet

import org.koin.core.annotation.KoinInternalApi

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.extensions.toDay
import net.lantetix.module.common.extensions.toMonth
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.activity.ServiceTermActivity
import net.lantetix.phone.app.view.viewmodel.IPetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.ProfileItemView
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IMemberUiController
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PetMemberProfileFragment : Fragment(), IOnBackPressedOverride, ITaskMonitor.IStateChangedListener {
    /**
     * Passed to HitPvApiModel in onCreate as its tag.
     */
    internal val logTag="PetMemberProfileFragment"

    /**
     * Holds only the alert dialog raised by the view model. It is dismissed before a replacement
     * is shown and again in onDestroyView, so such a dialog does not outlive the view. The logout
     * and unsaved-data dialogs are not stored here.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Stays null when the inflated root is not a NestedScrollView, because of the as? cast in
     * onCreateView.
     */
    private var scrollView: NestedScrollView? = null
    /**
     * The four cards and subtitleText are assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountCard: ProfileItemView
    private lateinit var issueInfoCard: ProfileItemView
    private lateinit var membershipTermCard: ProfileItemView
    private lateinit var logoutCard: ProfileItemView
    private lateinit var subtitleText: TextView
    private var warningPageView: WarningPageView? = null

    /**
     * Activity scope shares this instance with the hosting activity, so profile state outlives a
     * recreated fragment within the same activity.
     */
    private val profileViewModel: IPetMemberProfileViewModel by activityViewModel<PetMemberProfileViewModel>()

    private val rewardViewModel: IRewardViewModel by viewModel<PetRewardViewModel>()

    /**
     * Resolved eagerly when the fragment is constructed, with the fragment itself as the Koin
     * parameter, rather than on first use.
     */
    private val taskMonitor: ITaskMonitor = getKoinScope().get<PetMemberTaskMonitor> { parametersOf(this) }

    /**
     * Exists only between onViewCreated and onDestroyView, and only when pets are supported.
     */
    private var rewardHelper: EtTaskRewardHelper? = null

    private val appData: IEtAppData by inject()

    /**
     * The hosting activity, cast in onCreate. The cast throws if the activity does not implement
     * IMemberUiController.
     */
    private var uiController: IMemberUiController? = null

    /**
     * Baseline bean from the last non-null memberInfo emission. It is null until the first
     * successful load, and a later null emission leaves it unchanged.
     */
    private var memberInfo: PetMemberInfoBean? = null

    /**
     * 載入 View 內的資訊到 bean。
     */
    private fun fillBeanFromViews(bean: PetMemberInfoBean) {
        // With no items, the loop is skipped and only the name fallback and identity-length rule
        // below change the bean.
        accountCard.getItems()?.let { itemList ->
            itemList.indices.forEach { index ->
                val holder = accountCard.mainView.findViewHolderForAdapterPosition(index)
                if (holder !is ProfileItemView.IResultGetter) return@forEach

                if (itemList[index].isEditable) {
                    // Item ids are string resource ids, so each row is matched by its label
                    // resource.
                    when (holder.itemId.toInt()) {
                        R.string.module_common_member_name -> bean.name = holder.stringResult ?: ""
                        // A null dateResult leaves the cloned birthday untouched.
                        R.string.pet_member_birthday -> {
                            val date = holder.dateResult
                            date?.let {
                                bean.year = it.year.toString()
                                bean.month = it.month.toMonth()
                                bean.day = it.dayOfMonth.toDay()
                            }
                        }
                        R.string.pet_member_city_area -> {
                            val cityInfo = holder.cityResult
                            cityInfo?.let { info ->
                                bean.address?.apply {
                                    this.city = info.city
                                    this.zipCode = info.zipCode
                                    this.district = info.district
                                }
                            }
                        }
                        R.string.pet_member_email -> bean.email = holder.stringResult ?: ""
                        R.string.pet_member_identity_last_4_digits -> bean.identity = holder.stringResult ?: ""
                        R.string.pet_member_mailing_address -> bean.address?.let { addr -> addr.detail = holder.stringResult
                            ?: ""
                        }
                        R.string.pet_member_sex -> {
                            // intResult is an index into SEX_KEYS. An index out of range, such as
                            // -1, makes getOrNull return null, and the value falls back to "n".
                            bean.sex = EtMemberConst.SEX_KEYS.getOrNull(holder.intResult) ?: "n"
                        }
                    }
                }
            }
        }

        // A name field cleared to blank is restored from the baseline, so the name can never be
        // saved as blank while a non-blank original exists.
        val origianlName = memberInfo?.name
        if (bean.name.isBlank() && (origianlName != null && !origianlName.isBlank())) {
            bean.name = origianlName
        }

        //身份後四碼，如果輸入非四碼，則傳空字串
        if (bean.identity.length != 4) {
            // For example, "12345" (length 5) and "123" both become "", while "1234" is kept.
            bean.identity = ""
        }
    }

    /**
     * Shared by the account, membership-term and logout cards. The issue-info card gets no click
     * listener.
     */
    private val childClickListener = object : ProfileItemView.IOnChildClickListener {
        override fun onClick(view: View?, itemId: Long, position: Int) {
            if (activity == null) return
            when (itemId.toInt()) {
                // Both terms rows open ServiceTermActivity with a URL from the app data's API
                // list. They differ only in URL, GA screen and the isPrivacyPolicy flag.
                R.string.pet_member_service_terms -> {
                    activity?.let { activity ->
                        val url = appData.apiList.webPetClauseMember
                        val gaScreen = getString(R.string.ga_screen_pet_term)
                        val intent = ServiceTermActivity.newIntent(
                            activity,
                            isPrivacyPolicy = false,
                            isFromSettings = false,
                            url = url,
                            gaScreen = gaScreen,
                            pvReqTag = "hit_pet_member_page"
                        )
                        activity.startActivity(intent)
                    }
                }
                R.string.pet_member_privacy_policy -> {
                    activity?.let { activity ->
                        val url = appData.apiList.webPetClausePrivacy
                        val gaScreen = getString(R.string.ga_screen_pet_privacy)
                        val intent = ServiceTermActivity.newIntent(
                            activity,
                            isPrivacyPolicy = true,
                            isFromSettings = false,
                            url = url,
                            gaScreen = gaScreen,
                            pvReqTag = "hit_pet_member_page"
                        )
                        activity.startActivity(intent)
                    }
                }
                R.string.pet_member_logout -> {
                    activity?.let { activity ->
                        EtDialogManager.CommonAlertDialog().apply {
                            setMessage(activity.getString(R.string.generic_settings_dlg_logout))
                            setButtonTexts(
                                activity.getString(R.string.dlg_btn_confirm),
                                activity.getString(R.string.dlg_btn_cancel),
                                null
                            )
                            setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                                override fun onClickPositive(dialog: DialogInterface, which: Int) {
                                    // Logout also sends the edited clone, so the view model sees
                                    // both the original and the unsaved edits. If memberInfo is
                                    // null, both arguments are null.
                                    val newInfo = memberInfo?.clone()?.also {
                                        fillBeanFromViews(it)
                                    }
                                    profileViewModel.logout(memberInfo, newInfo)
                                    GATracker.easySend(getString(R.string.ga_pet_member_profile_logout))
                                }

                                override fun onClickNegative(dialog: DialogInterface, which: Int) {
                                }

                                override fun onClickNeutral(dialog: DialogInterface, which: Int) {
                                }
                            })
                        }.create(activity).show()
                    }
                }
            }
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they are dropped with the view. They are registered
     * here, after onCreateView has assigned the cards. requestProfile is called last, so its
     * results reach observers that already exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // View Model 的結果監聽/渲染
        profileViewModel.run {
            toast.observeNonNull(viewLifecycleOwner) { str ->
                context?.showToast(str)
            }
            alert.observeNonNull(viewLifecycleOwner) { alertBean ->
                activity?.let { activity->
                    currentDialog?.dismiss()
                    currentDialog = EtDialogManager.OneButtonDialog().apply {
                        setMessage(alertBean.message)
                        // Type 5 finishes the activity when the button is pressed, and type 8
                        // triggers back navigation. Every other type shows a plain OK button with
                        // no click action.
                        when (alertBean.type) {
                            5 -> {
                                setButtonText(getString(R.string.dlg_btn_ok))
                                setDlgClickListener { _, _ ->
                                    this@PetMemberProfileFragment.activity?.finish()
                                }
                            }
                            8 -> {
                                setDlgClickListener { _, _ ->
                                    this@PetMemberProfileFragment.activity?.onBackPressed()
                                }
                            }
                            else -> {
                                setButtonText(getString(R.string.dlg_btn_ok))
                            }
                        }
                    }.create(activity)
                    currentDialog?.show()
                }
            }

            // true finishes the whole activity. false only performs a back navigation.
            closePage.observeNonNull(viewLifecycleOwner) { closePage ->
                if (closePage) {
                    activity?.finish()
                } else {
                    activity?.onBackPressed()
                }
            }

            districtInfo.observeNonNull(viewLifecycleOwner) { bean ->
                accountCard.setAddressItemBean(bean)
            }

            // Uses observe rather than observeNonNull, so a null bean reaches onMemberInfoChanged
            // and switches to the error page.
            memberInfo.observe(viewLifecycleOwner) { onMemberInfoChanged(it) }
            accountItems.observe(viewLifecycleOwner) { onAccountItemsChanged(it) }
            issueInfoItems.observe(viewLifecycleOwner) { onIssueInfoItemsChanged(it) }
            membershipTermItems.observe(viewLifecycleOwner) { onMembershipTermItemsChanged(it) }
            logoutItems.observe(viewLifecycleOwner) { onLogoutItemsChanged(it) }

            // Task-state observers exist only when pets are supported, which matches the monitor
            // wiring in onViewCreated.
            if (EtAppController.isEtPetsSupported()) {
                checkTaskState.observe(viewLifecycleOwner) { checkTasksState() }
                memberTasksIdle.observe(viewLifecycleOwner) { onMemberTasksIdle(it) }
            }

            requestProfile()
        }

        if (EtAppController.isEtPetsSupported()) {
            // 任務模組的結果渲染訊號
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                // Forwards a granted reward to the monitor, which reports it back through
                // onStateRewarded.
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor.setTaskRewarded(taskIndex, rewards)
                }
            })
        }
    }

    override fun onChildActionBackPressed(): Boolean {
        return onChildBackPressed()
    }

    /**
     * Returns false to let normal back handling continue when nothing changed. Returns true to
     * consume the back press and ask about saving instead.
     */
    override fun onChildBackPressed(): Boolean {
        // 確認相關資料有無變動
        val newInfo = memberInfo?.clone()?.also {
            fillBeanFromViews(it)
        }

        // When memberInfo is null, newInfo is null too. The two compare equal, so back proceeds
        // without a dialog.
        if (newInfo == memberInfo) {
            return false
        }

        // 跳出 dialog 提示使用者是否要儲存
        activity?.let { activity ->
            EtDialogManager.CommonAlertDialog().apply {
                setTitle(activity.getString(R.string.dlg_title_data_not_save))
                setMessage(activity.getString(R.string.dlg_msg_data_not_save))
                setButtonTexts(
                    activity.getString(R.string.dlg_btn_confirm),
                    activity.getString(R.string.dlg_btn_cancel),
                    null
                )
                setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                    override fun onClickPositive(dialog: DialogInterface?, which: Int) {
                        // Saves with confirmed set to true. Cancel does nothing, and the page
                        // stays open because the back press was already consumed.
                        uploadInfo(true)
                    }

                    override fun onClickNegative(dialog: DialogInterface?, which: Int) {
                    }

                    override fun onClickNeutral(dialog: DialogInterface?, which: Int) {
                    }
                })
            }.create(activity).show()
        }

        // Returns true even when there is no activity and therefore no dialog was shown.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails immediately if the host activity does not implement IMemberUiController.
        uiController = requireActivity() as IMemberUiController
        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_profile))
        // One page-view hit is sent per fragment creation, not per resume.
        HitPvApiModel(logTag).hitPetMemberPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, as the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.layout_pet_member_profile, container, false).apply {
            // 綁定 References
            scrollView = this as? NestedScrollView
            accountCard = findViewById<ProfileItemView>(R.id.card_account).apply {
                setOnChildClickListener(this@PetMemberProfileFragment.childClickListener)
                // The focus listener is paired with unregisterFocusChangeListener in
                // onDestroyView.
                registerFocusChangeListener()
            }
            issueInfoCard = findViewById<ProfileItemView>(R.id.card_issue_info)
            membershipTermCard = findViewById<ProfileItemView>(R.id.card_membership_term).apply {
                setOnChildClickListener(this@PetMemberProfileFragment.childClickListener)
            }
            logoutCard = findViewById<ProfileItemView>(R.id.card_logout).apply {
                setOnChildClickListener(this@PetMemberProfileFragment.childClickListener)
            }
            subtitleText = findViewById(R.id.profile_subtitle)

            // The bottom button saves with confirmed set to false, unlike the unsaved-data dialog,
            // which passes true.
            uiController?.setBottomButtonClickListener {
                uploadInfo(false)
            }

            // 綁定 Warning View click listener
            warningPageView = findViewById(R.id.warning_page_view)
            warningPageView?.setButtonClickListener(object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    // The warning page's button retries by requesting the profile again. The
                    // result returns through the memberInfo observer.
                    profileViewModel.requestProfile()
                }
            })
        }
    }

    /**
     * Tears down what onCreateView and onViewCreated set up: dialog, listeners, the reward helper,
     * the monitor and reward callbacks, and each card's resources.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        currentDialog?.dismiss()

        (accountCard).apply {
            setOnChildClickListener(null)
            unregisterFocusChangeListener()
        }

        if (EtAppController.isEtPetsSupported()) {
            rewardHelper?.destroyView()
            rewardHelper = null
            taskMonitor.setStateChangedListener(null)
            rewardViewModel.setOnRewardedCallback(null)
        }

        warningPageView?.setButtonClickListener(null)

        accountCard.release()
        issueInfoCard.release()
        membershipTermCard.release()
        logoutCard.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (EtAppController.isEtPetsSupported()) {
            // A new helper is built for each view and handed the shared task monitor.
            val helper = EtTaskRewardHelper(taskMonitor)
            helper.createView(view.context)
            rewardHelper = helper

            // Registers this fragment to receive onStateCompleted and onStateRewarded from the
            // monitor.
            taskMonitor.setStateChangedListener(this@PetMemberProfileFragment)
        }
    }

    override fun onResume() {
        super.onResume()

        if (EtAppController.isEtPetsSupported()) {
            // On every resume, shows any pending reward display and refreshes the member task
            // state.
            rewardHelper?.show(activity, lifecycle)

            profileViewModel.getMemberTaskState()
        }
    }

    /**
     * Completed tasks are sent for reward. Results come back through the reward callback set in
     * onActivityCreated.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        // The task is queued in the helper and then shown at once, tied to the fragment's
        // lifecycle.
        rewardHelper?.addTaskInfo(taskIndex, taskInfo)
        rewardHelper?.show(activity, lifecycle)
    }

    private fun uploadInfo(confirmed: Boolean) {
        // Does nothing until a profile has loaded, so an early bottom-button tap sends nothing.
        val originalInfo = memberInfo ?: return
        val newInfo = originalInfo.clone()
        fillBeanFromViews(newInfo)
        // confirmed is passed through unchanged. The view model decides what it means.
        profileViewModel.updateMemberInfo(confirmed, originalInfo, newInfo)
    }

    /**
     * The bottom button and subtitle become visible only after a successful load. Nothing in this
     * fragment hides them again.
     */
    private fun setProfileData(bean: PetMemberInfoBean) {
        memberInfo = bean
        uiController?.setBottomButtonVisibility(View.VISIBLE)
        subtitleText.visibility = View.VISIBLE
    }

    private fun handleWarningPage(isSuccess: Boolean) {
        // On failure, fillViewport lets the scroll content stretch so the warning page can fill
        // the screen.
        scrollView?.isFillViewport = !isSuccess
        if (isSuccess) {
            warningPageView?.showContent()
        } else {
            warningPageView?.showError()
        }
    }

    /**
     * A null bean shows the error page but keeps the previous memberInfo baseline.
     */
    private fun onMemberInfoChanged(bean: PetMemberInfoBean?) {
        handleWarningPage(bean != null)
        bean?.let { setProfileData(it) }
    }

    private fun onAccountItemsChanged(items: List<ProfileItem>?) {
        accountCard.setItems(items)
    }

    private fun onIssueInfoItemsChanged(items: List<ProfileItem>?) {
        issueInfoCard.setItems(items)
    }

    private fun onMembershipTermItemsChanged(items: List<ProfileItem>?) {
        membershipTermCard.setItems(items)
    }

    private fun onLogoutItemsChanged(items: List<ProfileItem>?) {
        logoutCard.setItems(items)
    }

    /**
     * The support check is repeated because this is reachable from onMemberTasksIdle as well as
     * the checkTaskState observer.
     */
    private fun checkTasksState() {
        if (EtAppController.isEtPetsSupported()) {
            taskMonitor.checkState(EtPointConst.PET_TASK_INDEX_PROFILE)
        }
    }

    /**
     * A null or false value does nothing. Only an explicit true triggers the check.
     */
    private fun onMemberTasksIdle(success: Boolean?) {
        // As on the member profile: once the member tasks are idle, their state is checked.
        if (success == true) checkTasksState()
    }
}
