/*
 * Runs the member profile editing screen: it loads the signed-in member's data through
 * ProfileViewModel, shows it in four ProfileItemView cards, and saves edits back through the same
 * view model. memberInfo holds the last loaded member as the baseline. Each save, back-press
 * check, phone-verification return or contact refresh clones it, copies the cards' current inputs
 * onto the clone with applyProfileItems, and compares or sends the pair. Avatar changes go from
 * the picker through optional cropping and resizing to refreshAvatar, which also blurs the image
 * into the collapsing toolbar backdrop. When EtAppController reports task support, a TaskMonitor
 * and RewardViewModel pass task completions and rewards to an EtTaskRewardHelper popup.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import text.TextJoiner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.extensions.toDay
import net.lantetix.module.common.extensions.toMonth
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.app.model.data.bean.AlertBean
import net.lantetix.phone.app.model.data.bean.MemberXAddressBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.clearInvalidUserData
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.activity.ServiceTermActivity
import net.lantetix.phone.app.view.viewmodel.IProfileViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.helper.PermissionHelper
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.IDialogClickListener
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ProfileHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.MemberUtils
import net.lantetix.phone.widget.CircleImageViewSwitcher
import net.lantetix.phone.widget.ProfileItemView
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IMemberUiController
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The host activity must implement both IActivityListenerGetter and IMemberUiController, because
 * onCreate casts it to each without checking and would throw otherwise.
 */
class ProfileFragment : Fragment(), IOnBackPressedOverride, ITaskMonitor.IStateChangedListener {
    private val logTag = "ProfileFragment"

    internal val memberService by inject<IEtMemberX>()
    private val dmpClient by inject<IEtDmpClient>()

    private val hitPvApiModel = HitPvApiModel(logTag)
    private val profileViewModel: ProfileViewModel by activityViewModel<ProfileViewModel>()
    private val rewardViewModel: RewardViewModel by viewModel<RewardViewModel>()

    /**
     * Avatar path or URL currently shown; applyProfileItems writes it into pictureUrl, so a local
     * file path set here after resizing becomes the upload candidate in updateMemberInfo.
     */
    private var avatarUrl = ""
    /**
     * Created with logTag as its parameter; used only when task support is on, and released in
     * onDestroyView.
     */
    private val taskMonitor by inject<TaskMonitor> { parametersOf(logTag) }
    private val appData by inject<IEtAppData>()
    private val ga4Helper by lazy { Ga4ProfileHelper() }

    private var screenWidth = 0
    /**
     * Backdrop height at an 18:11 ratio of the screen width, worked out in onCreate.
     */
    private var avatarHeight = 0
    /**
     * Image layer plus a translucent mask layer; rebuilt by createBackdrop each time the backdrop
     * image changes.
     */
    private var backdropDrawable: LayerDrawable? = null
    internal lateinit var imageLoader: EtImageLoader
    private var avatarSwitcher: CircleImageViewSwitcher? = null
    private var accountView: ProfileItemView? = null
    private var personalView: ProfileItemView? = null
    private var contactView: ProfileItemView? = null
    private var termsView: ProfileItemView? = null
    private var profileSubtitle: TextView? = null
    private var alertDialog: AlertDialog? = null
    private var memberUiController: IMemberUiController? = null
    private var permissionDialog: Dialog? = null
    /**
     * Baseline member data from the last memberInfo emission; edits are never written into it
     * directly, only into clones, so comparing it with a clone shows whether unsaved edits exist.
     */
    internal var memberInfo: MemberXInfoBean? = null
    /**
     * Last picked image URI, kept so the resize callback can fall back to it when the crop result
     * carries no data.
     */
    private var cropUri: Uri? = null

    internal var actionBar: IActionBar? = null
    private var statusBarHeight = 0
    private var toolbarBehavior: IToolbarBehavior? = null
    private var rewardHelper: EtTaskRewardHelper? = null
    /**
     * Copy of the loaded address that applyItemResults keeps in step with address and district
     * edits; applyProfileItems copies it back for addresses whose country is 1.
     */
    private var originalAddress: MemberXAddressBean? = null
    /**
     * Kept so onDestroyView can clear the pending avatar load before the view goes away.
     */
    private var avatarTarget: CustomTarget<Drawable>? = null
    internal var permissionHelper: PermissionHelper? = null
    private var pendingFlag: Boolean? = null


    private val itemClickListener: ProfileItemView.IOnChildClickListener =
        object : ProfileItemView.IOnChildClickListener {
            override fun onClick(view: View?, itemId: Long, position: Int) {
                val context = context ?: return
                // Item ids are string resource ids stored as Long, so toInt() lets them be matched
                // against R.string constants; ids not listed here are ignored.
                when (itemId.toInt()) {
                    R.string.member_view_service_terms -> gotoServiceTermPage(false)
                    R.string.member_view_privacy_policy -> gotoServiceTermPage(true)
                    R.string.member_mobile_phone_number -> {
                        showPhoneVerificationDialog()
                    }
                    R.string.member_password_hint -> {
                        val intent = EtIntent.createMemberLaunchIntent(context, 3)
                        activity?.startActivity(intent)
                    }
                    R.string.member_view_winning_notice_title -> {
                        val eventName = resources.getString(R.string.ga_screen_view_winning_notice_title)
                        GATracker.easySend(eventName, null)
                        showWinningAdvise()
                    }
                    else -> {
                        // do nothing
                    }

                }
            }
        }

    /**
     * Photo picker result; a null uri (picker cancelled) is passed on too and clears cropUri in
     * onAvatarPicked.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onAvatarPicked(uri)
        }

    /**
     * Only a RESULT_OK result is used; its data URI goes through the same format check and crop
     * step as a photo picker result.
     */
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onAvatarPicked(result.data?.data)
            }
        }

    /** The avatar pick as MultiClickListener starts it: a set value overrides the picker check. */
    internal var photoPickerAvailable: Boolean? = null
    internal val pickVisualMediaLauncher get() = pickImageLauncher
    /** The legacy picker's result goes to the same avatar handling. */
    internal val imagePickTarget get() = cropLauncher
    /** The activity the picked avatar is shown in; none once detached. */
    internal val imageDestination get() = activity

    /**
     * Receives the cropper's result and resizes the cropped image to 200 through the view model;
     * the view model reports back through resizeAvatarResult.
     */
    private val resizeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val activity = activity ?: return@registerForActivityResult
            // Some croppers return no data URI, so the originally picked URI stored in cropUri is
            // used instead; with neither, nothing is resized.
            val uri = result.data?.data ?: cropUri ?: return@registerForActivityResult
            profileViewModel.resizeAvatarImage(activity, uri, false, 200)
        }

    /**
     * Checks a picked image and routes it: wrong format shows a toast, otherwise cropping is
     * attempted, and when cropImage returns false the image is resized directly with the flag set
     * to true.
     */
    private fun onAvatarPicked(uri: Uri?) {
        val activity = activity ?: return
        // Recorded before the null check, so a cancelled pick also resets cropUri to null.
        this.cropUri = uri
        uri ?: return
        when {
            !ImageHelper.isImageUrI(activity, uri) -> {
                activity.showToast(R.string.member_crop_image_wrong_format)
            }
            !ImageHelper.cropImage(activity, uri, 200, 200, resizeLauncher) -> {
                this.activity?.let {
                    profileViewModel.resizeAvatarImage(it, uri, true, 200)
                }
            }
        }
    }

    /**
     * Only the contact card triggers a refresh: its current inputs are applied to a clone of the
     * member so typed values survive while the view model rebuilds the contact items.
     */
    private val notifyUiRefresh: ProfileItemView.INotifyUiRefresh = object : ProfileItemView.INotifyUiRefresh {
        override fun onRefresh(view: ProfileItemView) {
            if (view.id != R.id.card_contact) return
            val newMemberInfo = memberInfo?.clone() ?: return
            applyProfileItems(newMemberInfo)
            profileViewModel.refreshContactItems(newMemberInfo)
        }

        override fun onFocusRequested(view: View) {
            focusOnItem(view)
        }
    }

    /**
     * Every dialog it opens is kept in permissionDialog so onDestroyView can dismiss it; OK on the
     * rationale dialog asks again, Cancel falls through to onPermissionDenied.
     */
    private val permissionCallback = object : PermissionHelper.PermissionCallback {
        override fun onShowRationale(permission: String) {
            permissionDialog = AlertDialog.Builder(activity, R.style.EtAlertDialogTheme)
                    .setMessage(R.string.dlg_msg_perm_explanation_photo)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        permissionHelper?.requestPermission(permission)
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                        onPermissionDenied(permission)
                    }
                    .setCancelable(false)
                    .show()
        }

        // Never-ask-again and denial show the same non-cancelable message with a plain OK button
        // that takes no further action.
        override fun onNeverAskAgain(permission: String) {
            permissionDialog = AlertDialog.Builder(activity, R.style.EtAlertDialogTheme)
                    .setMessage(R.string.dlg_msg_please_grant_perm)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show()
        }

        override fun onPermissionDenied(permission: String) {
            permissionDialog = AlertDialog.Builder(activity, R.style.EtAlertDialogTheme)
                    .setMessage(R.string.dlg_msg_please_grant_perm)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show()
        }
    }


    /**
     * Sets up everything that does not need the view: host interfaces, backdrop size and
     * placeholder, the image loader and the permission helper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        actionBar = (activity as IActivityListenerGetter).iActionBar
        toolbarBehavior = activity.iToolbarBehavior
        memberUiController = activity as IMemberUiController
        screenWidth = activity.resources.displayMetrics.widthPixels
        // Integer division runs first: width 1080 gives 1080 / 18 = 60, times 11 = 660; width 1000
        // gives 55 × 11 = 605 rather than 611.
        avatarHeight = screenWidth / 18 * 11
        val avatarDrawable =
            ImageHelper.createColorDrawable(activity, R.color.avatar_background_light, screenWidth, avatarHeight)
        createBackdrop(activity, avatarDrawable)
        imageLoader = EtImageLoader.with(this)
        permissionHelper = PermissionHelper(this, permissionCallback)
    }

    /**
     * Wires the four cards to the shared listeners; only the personal and contact cards get the
     * refresh listener. The subtitle and terms card start hidden until contact items arrive.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.layout_profile_info, container, false)
        val activity = requireActivity()
        // The avatar switcher belongs to the activity layout, not this fragment's view, so it is
        // looked up on the activity.
        avatarSwitcher = activity.findViewById(R.id.avatar_img)
        avatarSwitcher?.setDescription(getString(R.string.member_change_avatar))
        avatarSwitcher?.setOnClickListener {
            pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        this.accountView = contentView.findViewById<ProfileItemView>(R.id.card_account).also {
            it.setOnChildClickListener(this.itemClickListener)
        }
        this.personalView = contentView.findViewById<ProfileItemView>(R.id.card_personal).also {
            it.setOnChildClickListener(this.itemClickListener)
            it.setRefreshListener(this.notifyUiRefresh)
        }
        this.contactView = contentView.findViewById<ProfileItemView>(R.id.card_contact).also {
            it.setOnChildClickListener(this.itemClickListener)
            it.setRefreshListener(this.notifyUiRefresh)
        }
        this.termsView = contentView.findViewById<ProfileItemView>(R.id.card_terms_group).also {
            it.setOnChildClickListener(this.itemClickListener)
        }
        // The bottom save button checks the account card first and then the personal card,
        // focusing the first card with an item in error; the contact card is not checked here. If
        // either card has no items yet, nothing is saved.
        memberUiController?.setBottomButtonClickListener(fun(_: View?) {
            val accountItems = accountView?.getItems() ?: return
            val personalItems = personalView?.getItems() ?: return

            val accountError = accountItems.any(ProfileItem::isInErrorState)
            if (accountError) {
                accountView?.requestFocus()
                return
            }
            val personalError = personalItems.any(ProfileItem::isInErrorState)
            if (personalError) {
                personalView?.requestFocus()
                return
            }

            updateMemberInfo(false)
        })

        profileSubtitle = contentView.findViewById<TextView>(R.id.profile_subtitle)
        profileSubtitle?.visibility = View.GONE
        termsView?.visibility = View.GONE
        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionHelper?.release()
    }

    /**
     * Tears down view-bound work: reward popup and callback, task monitor, the avatar load target,
     * open dialogs and the four cards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EtAppController.isEtTaskSupported()) {
            rewardHelper?.destroyView()
            rewardHelper = null
            rewardViewModel.setOnRewardedCallback(null)
            taskMonitor.release()
        }
        // Clearing the target stops an in-flight avatar load from delivering into the switcher or
        // starting a blur after the view is gone.
        imageLoader.clear(avatarTarget)
        permissionDialog?.dismiss()
        alertDialog?.dismiss()
        accountView?.release()
        personalView?.release()
        contactView?.release()
        termsView?.release()
    }

    /**
     * Each resume clears the image-picker promotion flag, shows any queued reward popup again and,
     * with task support, requests the member's task state.
     */
    override fun onResume() {
        super.onResume()
        if (activity is IActivityListenerGetter) {
            val activity = activity as FragmentActivity
            (activity as IActivityListenerGetter).iPromotion.setInPromotion(
                    IPromotion.PROMOTION_TYPE.IMAGE_PICKER,
                    false
            )
        }
        rewardHelper?.show(activity, lifecycle)
        if (EtAppController.isEtTaskSupported()) {
            profileViewModel.getMemberTaskState()
        }
    }

    /**
     * The task monitor reports completed tasks here; they are sent to RewardViewModel, whose
     * onRewarded callback, set in onViewCreated, hands the reward back to
     * taskMonitor.setTaskRewarded.
     */
    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    /**
     * Rewarded tasks are queued on the helper and the popup is shown against this fragment's
     * lifecycle.
     */
    override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
        rewardHelper?.addTaskInfo(taskIndex, taskInfo)
        rewardHelper?.show(activity, lifecycle)
    }

    /**
     * Logs the screen view to GA, GA4, the DMP client and the page-hit API, registers every
     * view-model observer on the view lifecycle, then requests the member data so the observers
     * are in place before results come in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The analytics calls run only while attached to an activity; when detached, all four are
        // skipped together.
        activity?.let {
            GATracker.setCurrentScreen(it, getString(R.string.ga_screen_member_profile))

            ga4Helper.logScreenProfile(it)

            val pageName = getString(R.string.dmp_member_profile)
            val itemBean = DmpReqVo.Page.Item().apply {
                this.name = pageName
            }
            dmpClient.sendItem("page", false,
                    pageName, pageName, null, itemBean
            )

            hitPvApiModel.hitMemberPage()
        }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
        // though profileViewModel is shared with the activity.
        profileViewModel.run {
            val owner = viewLifecycleOwner
            statusBarHeight.observe(owner) { height ->
                if (height != null) {
                    this@ProfileFragment.statusBarHeight = height
                    actionBar?.setCollapsingBackdrop(backdropDrawable, this@ProfileFragment.statusBarHeight)
                }
            }
            // A new member replaces the baseline and avatar first; then the profile and contact
            // task states are checked against it.
            memberInfo.observe(owner) { bean ->
                if (bean != null) {
                    setProfileData(bean)
                    checkPersonalInfoTaskState()
                }
            }
            alert.observe(owner) { alert ->
                if (alert != null) {
                    handleAlert(alert)
                }
            }
            toast.observe(owner) { toast ->
                if (toast != null) {
                    (context ?: return@observe).showToast(toast)
                }
            }
            backToPrevious.observe(owner) {
                if (it != null) {
                    if (it) {
                        activity?.finish()
                    } else {
                        activity?.onBackPressed()
                    }
                }
            }
            districtInfo.observe(owner) {
                if (it != null) {
                    contactView?.setAddressItemBean(it)
                }
            }
            accountItems.observe(owner) {
                if (it != null) {
                    accountView?.setItems(it)
                }
            }
            // A null list is passed to setItems as well; only a non-null list goes on to the
            // default nickname check.
            personalItems.observe(owner) {
                personalView?.setItems(it)
                it ?: return@observe
                notifyUiForDefaultNickname(it)
            }
            // The terms card and subtitle become visible only once contact items have been
            // delivered at least once.
            contactItems.observe(owner) {
                contactView?.setItems(it)
                setTermsGroupVisibility(true)
            }
            termsItems.observe(owner) {
                termsView?.setItems(it)
            }
            // The idle observer exists only with task support; it triggers a task state check when
            // the value is exactly TRUE, so null or false is ignored.
            if (EtAppController.isEtTaskSupported()) {
                memberTasksIdle.observe(owner) { isIdle ->
                    if (java.lang.Boolean.TRUE == isIdle) {
                        checkTaskState()
                    }
                }
            }
            resizeAvatarResult.observe(owner) { result ->
                handleResizeAvatar(result)
            }
        }

        // Registered observers receive the result; memberInfo stays null until it arrives, and
        // save, back-press checks and refreshes do nothing until then.
        profileViewModel.requestMemberInfo()

        // The reward popup view, the rewarded callback and this fragment as state listener are set
        // up here and undone in onDestroyView under the same task-support check.
        if (EtAppController.isEtTaskSupported()) {
            rewardHelper = EtTaskRewardHelper(taskMonitor).also { it.createView(view.context) }
            rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                override fun onRewarded(taskIndex: Int, rewards: Int) {
                    taskMonitor.setTaskRewarded(taskIndex, rewards)
                }
            })
            taskMonitor.setStateChangedListener(this)
        }
    }

    /**
     * Only the phone verification request code is handled here; every other request goes to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == EtConst.REQUEST_CODE_MEMBER_VERIFY_PHONE) {
            if (resultCode == Activity.RESULT_OK) {
                val info = memberInfo ?: return
                val newMemberInfo = info.clone() ?: return
                applyProfileItems(newMemberInfo)
                // The verified phone fields come from memberService.memberInfo and are written
                // into both the baseline and the clone, so those two stay equal on the phone
                // fields and a later back-press comparison does not count the phone change as an
                // unsaved edit.
                val returnedInfo = memberService.memberInfo
                if (returnedInfo != null) {
                    memberInfo?.apply {
                        this.validatedPhone = returnedInfo.validatedPhone
                        this.phone = returnedInfo.phone
                        this.isPhoneVerificationInNeed = returnedInfo.isPhoneVerificationInNeed
                    }
                    newMemberInfo.apply {
                        this.validatedPhone = returnedInfo.validatedPhone
                        this.phone = returnedInfo.phone
                        this.isPhoneVerificationInNeed = returnedInfo.isPhoneVerificationInNeed
                    }
                    profileViewModel.refreshContactItems(newMemberInfo)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onChildActionBackPressed(): Boolean {
        return onChildBackPressed()
    }

    /**
     * Returns true whenever the cards hold edits that differ from the baseline, even when no
     * dialog could be shown because the fragment is detached or being removed; returns false when
     * nothing is loaded or nothing changed.
     */
    override fun onChildBackPressed(): Boolean {
        val newMemberInfo = memberInfo?.clone() ?: return false
        applyProfileItems(newMemberInfo)
        var created = false
        // The comparison uses the clone with the current card inputs applied, so any edit,
        // including a newly picked avatar path, counts as unsaved.
        if (memberInfo != newMemberInfo) {
            if (activity != null && !isRemoving) {
                EtDialogManager.CommonAlertDialog().apply {
                    setTitle(getString(R.string.dlg_title_data_not_save))
                    setMessage(getString(R.string.dlg_msg_data_not_save))
                    setButtonTexts(getString(R.string.dlg_btn_confirm), getString(R.string.dlg_btn_cancel), null)
                    dlgClickListener = IDialogClickListener.CallbackDispatcher { which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Confirming saves with backToPrevious set to true; the view model's
                            // backToPrevious value then finishes the activity or goes back.
                            updateMemberInfo(true)
                        }
                    }
                }.create(activity).show()
            }
            created = true
        }
        return created
    }

    /**
     * Puts the mask colour over the given image; callers must then pass backdropDrawable to the
     * action bar for it to be shown.
     */
    private fun createBackdrop(activity: Activity, drawable: Drawable) {
        val maskColor = ContextCompat.getColor(activity, R.color.profile_backdrop_mask)
        backdropDrawable = LayerDrawable(arrayOf(drawable, ColorDrawable(maskColor)))
    }

    /**
     * Loads the avatar into the switcher through a Glide CustomTarget; a default avatar loads the
     * app's default image URL in place of url and keeps the plain backdrop.
     */
    private fun refreshAvatar(url: String, isDefaultAvatar: Boolean) {
        // Set before the switcher check, so the path is kept for saving even when the avatar view
        // is missing.
        avatarUrl = url
        val switcher = avatarSwitcher ?: return
        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                switcher.setImageDrawable(resource)
                if (!isDefaultAvatar) {
                    blurBackdrop(resource, screenWidth, avatarHeight)
                }
            }

            // Nothing is cleared here, so the switcher keeps showing the last drawable.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        // Disk caching keeps the transformed resource only.
        val loadUrl = if (isDefaultAvatar) appData.apiList.rsDefaultAvatarImg else url
        val options = (TextJoiner.requestOptions(false) as RequestOptions)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        imageLoader.load(loadUrl).apply(options).into(target)
        avatarTarget = target
    }

    /**
     * Builds the blurred backdrop on the IO dispatcher and swaps it in on the main thread; with
     * width 1080 and height 660 the image is shrunk to 108 × 66 and scaled back up.
     */
    internal fun blurBackdrop(drawable: Drawable, width: Int, height: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = drawable.toBitmap(width, height)
            // Scale down and back up to soften the image
            val scaled = Bitmap.createScaledBitmap(bitmap, width / 10, height / 10, true)
            val blurred = Bitmap.createScaledBitmap(scaled, width, height, true)
            // The activity is checked again on the main thread because the fragment may have
            // detached while the bitmaps were being made.
            withContext(Dispatchers.Main) {
                val activity = activity ?: return@withContext
                createBackdrop(activity, BitmapDrawable(activity.resources, blurred))
                actionBar?.setCollapsingBackdrop(backdropDrawable, statusBarHeight)
            }
        }
    }

    /**
     * Copies the current avatar path and every card's editable inputs onto the given clone; the
     * baseline memberInfo is not touched.
     */
    private fun applyProfileItems(info: MemberXInfoBean) {
        info.pictureUrl = avatarUrl
        accountView?.let { applyItemResults(it, info) }
        personalView?.let { applyItemResults(it, info) }
        contactView?.let { applyItemResults(it, info) }
        val address = info.address
        // For country 1 the four address fields are overwritten with the values in
        // originalAddress, which holds the last entered address and district, replacing whatever
        // the mailing-address step changed.
        if (address != null && address.country == 1) {
            originalAddress?.let {
                address.city = it.city
                address.zipCode = it.zipCode
                address.district = it.district
                address.address = it.address
            }
        }
    }

    /**
     * Reads results only from view holders that findViewHolderForAdapterPosition returns, so items
     * with no bound holder keep the clone's existing values; holders that are not IResultGetter or
     * items that are not editable are skipped.
     */
    private fun applyItemResults(view: ProfileItemView, info: MemberXInfoBean) {
        val items = view.getItems() ?: return
        val size = items.size
        for (i in 0 until size) {
            val holder = view.mainView.findViewHolderForAdapterPosition(i)
            if (holder !is ProfileItemView.IResultGetter || !items[i].isEditable) continue
            when (holder.itemId.toInt()) {
                R.string.member_birthday -> {
                    val dateResult = holder.dateResult
                    if (dateResult != null) {
                        info.year = dateResult.year.toString()
                        info.month = dateResult.month.toMonth()
                        info.day = dateResult.dayOfMonth.toDay()
                    }
                }
                R.string.member_complete_address -> {
                    val result = holder.stringResult ?: ""
                    info.address?.address = result
                    originalAddress?.address = result
                }
                R.string.member_district_hall -> {
                    val cityResult = holder.cityResult
                    if (cityResult != null) {
                        info.address?.apply {
                            city = cityResult.city
                            zipCode = cityResult.zipCode
                            district = cityResult.district
                        }
                        originalAddress?.apply {
                            city = cityResult.city
                            zipCode = cityResult.zipCode
                            district = cityResult.district
                        }
                    }
                }
                R.string.member_mailing_address -> {
                    info.address?.let {
                        // The selected country index is stored, then clearInvalidUserData is run
                        // on the address.
                        it.country = holder.intResult
                        it.clearInvalidUserData()
                    }
                }
                R.string.member_profile_email -> {
                    info.email = holder.stringResult ?: ""
                }
                R.string.member_profile_nickname -> {
                    // A blank or missing nickname falls back to the default nickname for the
                    // member's userId.
                    info.nickname = holder.stringResult?.takeUnless { it.isBlank() }
                        ?: MemberUtils.defaultNickname(info.userId)
                }
                R.string.member_real_name -> {
                    info.name = holder.stringResult ?: ""
                }
                R.string.member_sex -> {
                    // getOrNull maps an out-of-range index such as -1 to "n" instead of throwing.
                    info.sex = EtMemberConst.SEX_KEYS.getOrNull(holder.intResult) ?: "n"
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Sends the baseline and an edited clone to the view model for saving; backToPrevious tells it
     * whether to leave the page afterwards.
     */
    private fun updateMemberInfo(backToPrevious: Boolean) {
        val info = memberInfo ?: return
        val newMemberInfo = info.clone()
        applyProfileItems(newMemberInfo)
        // The saved address fields are emptied after applying, so until setProfileData copies a
        // fresh address, a later apply for country 1 writes empty strings.
        originalAddress?.apply {
            city = ""
            zipCode = ""
            district = ""
            address = ""
        }
        val pictureUrl = newMemberInfo.pictureUrl
        // Only a local file path is uploaded as the new avatar
        val localPicture = if (pictureUrl.isBlank() || EtApiUtils.isHttpUrl(pictureUrl)) null else pictureUrl
        // A blank path or one that EtApiUtils.isHttpUrl accepts sends null, so only a path from a
        // fresh local resize is passed for upload.
        profileViewModel.updateMemberInfo(backToPrevious, info, newMemberInfo, localPicture)
    }

    /**
     * Takes a freshly loaded member as the new baseline, snapshots its address, shows the save
     * button and reloads the avatar.
     */
    private fun setProfileData(info: MemberXInfoBean) {
        info.address?.let {
            it.clearInvalidUserData()
        }
        memberInfo = info
        // Copied so that edits to originalAddress never change the baseline's own address.
        originalAddress = info.address?.copy()
        memberUiController?.setBottomButtonVisibility(View.VISIBLE)
        refreshAvatar(info.pictureUrl, info.isDefaultAvatar)
    }

    private fun setTermsGroupVisibility(visible: Boolean) {
        val value = if (visible) View.VISIBLE else View.GONE
        profileSubtitle?.visibility = value
        termsView?.visibility = value
    }

    private fun checkPersonalInfoTaskState() {
        if (EtAppController.isEtTaskSupported()) {
            taskMonitor.checkState(EtPointConst.TASK_INDEX_PROFILE, EtPointConst.TASK_INDEX_CONTACT)
        }
    }

    private fun checkTaskState() {
        if (EtAppController.isEtTaskSupported()) {
            taskMonitor.checkState(EtPointConst.TASK_INDEX_PHONE_VERIFICATION)
            if (EtAppController.isEtTaskSupported()) {
                taskMonitor.checkState(EtPointConst.TASK_INDEX_PROFILE, EtPointConst.TASK_INDEX_CONTACT)
            }
        }
    }

    /**
     * Only one alert is open at a time: the previous dialog is dismissed before the new one is
     * built.
     */
    private fun handleAlert(alert: AlertBean) {
        context?.let {
            alertDialog?.dismiss()
            alertDialog = EtDialogManager.OneButtonDialog().apply {
                setMessage(alert.message)
                when (alert.type) {
                    // Type 8 keeps the dialog's default button text and finishes the activity on
                    // click, unless the fragment is being removed.
                    8 -> {
                        // goto previous page
                        dlgClickListener = IDialogClickListener.CallbackDispatcher { _ ->
                            if (isRemoving) return@CallbackDispatcher
                            activity?.finish()
                        }
                    }
                    // Type 5 reloads the member data on click, but only once a member has been
                    // loaded.
                    5 -> {
                        setButtonText(getString(R.string.dlg_btn_ok))
                        dlgClickListener = IDialogClickListener.CallbackDispatcher { _ ->
                            memberInfo ?: return@CallbackDispatcher
                            profileViewModel.requestMemberInfo()
                        }
                    }
                    else -> setButtonText(getString(R.string.dlg_btn_ok))
                }
            }.create(activity)
            alertDialog?.show()
        }
    }

    /**
     * For the nickname item whose content still equals the default nickname for this userId, the
     * item is set again at its position in the personal card; any other content is left alone.
     */
    private fun notifyUiForDefaultNickname(list: List<ProfileItem>) {
        val info = memberInfo ?: return
        list.forEachIndexed { posIndex, item ->
            if (item.id != R.string.member_profile_nickname.toLong()) return@forEachIndexed
            val nickName = MemberUtils.defaultNickname(info.userId)
            if (item !is ProfileItem.InputItem || item.content != nickName) return@forEachIndexed
            personalView?.setItem(item, posIndex)
        }
    }

    /**
     * Success with a blank path marks the member as using the default avatar; a non-blank local
     * path becomes the shown avatar and later the upload path.
     */
    internal fun handleResizeAvatar(result: IProfileViewModel.ResizeAvatarResult) {
        when (result) {
            is IProfileViewModel.ResizeAvatarResult.Error -> {
                activity?.let {
                    it.showToast(R.string.member_crop_image_fail)
                }
            }
            is IProfileViewModel.ResizeAvatarResult.Success -> {
                val info = memberInfo ?: return
                // Example: a filePath of "" sets isDefaultAvatar to true, so refreshAvatar loads
                // the default image and skips the blur.
                val isDefaultAvatar = result.filePath.isBlank().also { info.isDefaultAvatar = it }
                refreshAvatar(result.filePath, isDefaultAvatar)
            }
        }
    }

    /**
     * Opens the privacy or the member terms page from the app's API list, with the page source set
     * to "hit_member_page".
     */
    private fun gotoServiceTermPage(ofPrivacyTerms: Boolean) {
        val gotoContext = activity ?: return
        val appData = appData
        val termsUrl = if (ofPrivacyTerms) {
            appData.apiList.webClausePrivacyUrl
        } else {
            appData.apiList.webClauseMemberUrl
        }
        val intent = ServiceTermActivity.newIntent(
                gotoContext,
                ofPrivacyTerms,
                false,
                termsUrl,
                null,
                "hit_member_page"
        )
        gotoContext.startActivity(intent)
    }

    private fun showWinningAdvise() {
        if (activity != null && !isRemoving) {
            val noticeStrings = resources.getStringArray(R.array.contact_winning_notice)
            EtDialogManager.CommonAlertDialog().apply {
                setTitle(getString(R.string.member_winning_notice_title))
                setMessage(EtGsonUtils.toOrderListString(noticeStrings))
                setButtonTexts(getString(R.string.member_noted), null, null)
            }.create(activity).show()
        }
    }

    /**
     * Shown only while attached and not being removed.
     */
    private fun showPhoneVerificationDialog() {
        if (activity != null && !isRemoving) {
            EtDialogManager.PhotoVerificationDialog().create(activity).show()
        }
    }

    /**
     * Scrolls the page root so a partly hidden item comes into view; an item already shown at full
     * height is left as it is.
     */
    private fun focusOnItem(view: View) {
        val rect = Rect()
        // getGlobalVisibleRect is true even when only part of the view is visible, so the height
        // check is what confirms the whole item is on screen.
        if (view.getGlobalVisibleRect(rect) && rect.height() >= view.height) return
        // The page's root is its NestedScrollView, which is scrolled to the item.
        val scrollContainer = this.view
        // Walk up the view tree to accumulate the item's top offset
        var parentView = view.parent as View?
        var offset = view.top
        // Each parent's top is added up to the scroll container, giving the item's offset within
        // it; if the container is never found the walk stops at the tree root.
        while (parentView != scrollContainer && parentView != null) {
            offset += parentView.top
            parentView = parentView.parent as View?
        }
        scrollContainer?.scrollTo(0, offset)
    }

    companion object
}
