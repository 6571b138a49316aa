/*
 * Shows the live-program list in a pull-to-refresh RecyclerView and manages an alarm for each
 * reminder a user sets on a row. The view model's LiveData streams drive the screen: list state
 * replaces the adapter's list and picks the warning page, refreshing state toggles the spinner,
 * and remind-me state sets or cancels an alarm and rebinds the matching row. Toggling a row's
 * reminder goes through onReminderChanged, which checks the exact-alarm and notification-channel
 * permissions before asking the view model to set or remove it. Back keys go to the player frame
 * while it is visible, and analytics screen names change when the page was opened by deep link.
 * The adapter is created in onCreate, so it outlives the view, and onDestroyView detaches it from
 * the list.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.utils.SystemSettingLauncher
import net.lantetix.phone.helper.EtLauncher
import android.app.AlertDialog
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.removeBackPressObserver
import net.lantetix.phone.R
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.viewmodel.ILiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.databinding.FragmentRefreshListBinding
import net.lantetix.phone.helper.AlarmManagerHelper
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.NotificationUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.decoration.LiveItemDecoration
import net.lantetix.phone.widget.recyclerview.decoration.StickyHeaderDecoration
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 直播清單頁
 */
class LiveListFragment : PullRefreshFragmentBase(), LiveListAdapter.OnReminderChangedListener,
    IOnBackPressedOverride {

    private val liveListViewModel: ILiveListViewModel by viewModel<LiveListViewModel>()
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()
    /**
     * Resolved from the parent fragment on first access and cached; it stays null when this
     * fragment has no parent, so every caller must use safe calls.
     */
    internal val parentFrameViewModel: ILiveFrameViewModel? by lazy {
        parentFragment?.getViewModel<LiveFrameViewModel>()
    }
    private val ga4LiveHelper by lazy { Ga4LiveHelper() }

    /**
     * Built once in onCreate and kept across view recreation, so onDestroy and updateNextLiveTime
     * can still read its list after the view is gone.
     */
    internal lateinit var liveAdapter: LiveListAdapter
    private lateinit var liveItemDecoration: LiveItemDecoration
    private var playerFrame: ScalablePlayerFrame? = null
    /**
     * Read from EntryArgs in onCreate and compared with EtConst.LAUNCH_TYPE_DEEPLINK by both
     * screen-hit methods; reset to 0 when the page is hidden.
     */
    private var launchType: Int = 0
    /**
     * Kept so a second permission dialog is not stacked on a showing one, and so onDestroyView can
     * dismiss it before the window goes away.
     */
    private var notificationDialog: AlertDialog? = null
    /**
     * Non-null only between onCreateView and onDestroyView; code outside that span must go through
     * binding?.
     */
    private var binding: FragmentRefreshListBinding? = null

    @Parcelize
    class EntryArgs(
        val launchType: Int
    ) : Parcelable

    companion object {
        /**
         * Passed to notifyItemChanged so RecyclerView hands this payload to the adapter's bind
         * call for a partial rebind of the reminder state.
         */
        const val PAYLOAD_REMIND_STATE = 1

        fun newInstance(args: EntryArgs): LiveListFragment {
            return LiveListFragment().applyArgs(args)
        }
    }

    override fun getMenuType(): String = "j"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was built without newInstance, so EntryArgs must
        // always be supplied.
        launchType = requireArguments().getEntryArgs<EntryArgs>().launchType

        liveAdapter =
            LiveListAdapter(EtImageLoader.with(this)).apply {
                // Rows with no bean are skipped; the GA source passed to the player is the tv-wall
                // and live strings joined by a slash.
                setOnItemClickListener { _, position ->
                    getItem(position)?.bean?.let { EtLauncher.launchLivePlayer(requireActivity(), 0, it.id, "${getString(R.string.ga_tv_wall)}/${getString(R.string.ga_live)}") }
                }
                setCountdownCallback {
                    EtLog.d(logTag, "onCountdownRefreshed")
                }
            }

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding is kept for onViewCreated and cleared in onDestroyView to avoid holding
        // views past the view lifecycle.
        return FragmentRefreshListBinding.inflate(inflater)
                .also { binding = it }
                .root
    }

    override fun onDestroy() {
        // 離開此頁, 釋放 view model 資源
        liveListViewModel.release()
        // 更新下次直播的時間
        updateNextLiveTime()
        // The view model is released before updateNextLiveTime runs, so getNextLiveTime must still
        // work after release; the update returns early if the last state was Error, because the
        // list is then null.
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.run {
            // Removing the decoration and nulling the adapter lets the long-lived adapter drop its
            // link to this view's RecyclerView.
            this.list?.apply {
                removeItemDecoration(liveItemDecoration)
                adapter = null
            }
        }
        binding = null
        removeBackPressObserver()

        playerFrame?.detach(this)
        playerFrame = null

        notificationDialog?.dismiss()
        notificationDialog = null
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        binding?.run {
            // init list decoration
            val dividerCallback = LiveListDividerCallback(this@LiveListFragment, context)
            // One divider callback feeds both decorations, so the sticky header's spacing matches
            // the row dividers.
            liveItemDecoration = LiveItemDecoration(dividerCallback)
            val stickyHeaderDecoration =
                    StickyHeaderDecoration(
                            this.list,
                            liveAdapter,
                            dividerCallback.dividerSpacing.toFloat()
                    )

            // add decoration
            this.list.apply {
                addItemDecoration(liveItemDecoration)
                addItemDecoration(stickyHeaderDecoration)
                // setup list layout
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = liveAdapter

                liveAdapter.setReminderChangedListener(this@LiveListFragment)
            }
        }

        // setup warning page resources
        initWarningPage(view)
        setupWarningPageResources(PageStyle.EmptyLives(R.string.see_other_videos))

        // [ViewModel] observe play list
        liveListViewModel.liveList.observeNonNull(viewLifecycleOwner) { state ->
            handleLiveList(state)
        }

        // [ViewModel] observe list refreshing state
        liveListViewModel.listRefreshing.observeNonNull(viewLifecycleOwner) { isRefreshing ->
            setListRefreshing(isRefreshing)
        }

        // [ViewModel] observe remind me state
        liveListViewModel.remindMeState.observeNonNull(viewLifecycleOwner) { state ->
            onRemindMeCheckChanged(state.checked, state.bean)
        }

        // Each debug entry is handed to onPrintList with its own list and log text.
        liveListViewModel.debugInfo.observeNonNull(viewLifecycleOwner) { liveItemPrintLists ->
            liveItemPrintLists.forEach {
                onPrintList(it.list, it.logInfo)
            }
        }

        this.view?.run {
            // focus to receive key event
            isFocusableInTouchMode = true
            // The root view must hold focus for the key listener below to receive the back key.
            requestFocus()

            // forward back key event to player frame
            setOnKeyListener { _, keyCode, event ->
                if (event.action != KeyEvent.ACTION_UP) {
                    // Only key-up is handled, so one back press triggers the player frame once
                    // rather than on both down and up.
                    return@setOnKeyListener false
                }
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (onBackPress()) {
                            return@setOnKeyListener true
                        }
                    }
                }
                // Returning false for unhandled keys, or when no visible player frame took the
                // back press, lets the system process the event normally.
                return@setOnKeyListener false
            }
        }

        // The list is requested each time the view is resumed while the fragment is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle scope, so collection stops when the view is destroyed
            // and restarts with the next view.
            LiveListLifecycleCollector(this@LiveListFragment).collect()
        }
    }

    internal fun doOnResume() {
        if (lifecycle.isAtLeastResumed() && isFragmentVisible) {
            refreshList()
        }
    }

    private fun handleLiveList(state: ILiveListViewModel.LiveListState) {
        when (state) {
            is ILiveListViewModel.LiveListState.Success -> {
                val list = state.list
                // canScheduleReminders returns true when exact alarms are not permitted; in that
                // case every stored reminder is removed and each row's flag is cleared before
                // display so no row shows an active reminder.
                if (state.hasReminder && canScheduleReminders()) {
                    // 如果有提醒要一次刪掉
                    liveListViewModel.removeAllReminders()
                    list.forEach {
                        logTag
                        it.id
                        it.bean.title
                        it.setHasReminder(false)
                    }
                }
                // Success and Empty both give a non-null list, while Error sets null;
                // updateWarningPage reads the resulting item count to choose which page to show.
                liveAdapter.list = list
                updateWarningPage()

                // 取得下次直播的時間
                updateNextLiveTime()
            }
            is ILiveListViewModel.LiveListState.Empty -> {
                // show empty item view
                liveAdapter.list = arrayListOf()
                // An empty list, not null, is kept here, so a later updateNextLiveTime still
                // passes it to the view model.
                updateWarningPage()
            }
            is ILiveListViewModel.LiveListState.Error -> {
                liveAdapter.list = null
                updateWarningPage()
            }
        }
    }

    /**
     * Runs only while attached to an activity, since the alarm helper and toast need it.
     */
    private fun onRemindMeCheckChanged(checked: Boolean, bean: LiveReminderBean) {
        activity?.let {
            // update alarm scheduler and
            // a message is shown after being on alarm
            when {
                checked -> {
                    // The alarm is keyed by bean.id, so cancelling with the same id below removes
                    // exactly this reminder.
                    AlarmManagerHelper.setAlarmForSendingNotification(
                            it,
                            bean.startTime,
                            bean.id
                    )
                    it.showToast(R.string.bobuting_remind_in_five_mins)
                }
                else -> AlarmManagerHelper.cancelAlarmForSendingNotification(it, bean.id)
            }

            // update remind flag of associated item
            val itemPosition = liveAdapter.findItemPositionById(bean.id)
            // getItem may return null for a position not found by id; the flag update is then
            // skipped but the notify below still runs.
            val item = liveAdapter.getItem(itemPosition)
            item?.setHasReminder(checked)
            // always notify item state changed
            liveAdapter.notifyItemChanged(itemPosition, PAYLOAD_REMIND_STATE)
        }
    }

    private fun onPrintList(list: List<LiveBean>, logInfo: String?) {
        // Skips work once detached or being removed, since the observer may still fire during
        // teardown.
        if (activity == null || isRemoving) {
            return
        }

        val dateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm")
        val todayInMillis = DateTimeManager.parseTodayTimeInMillis()
        list.forEach {
            // Positional destructuring takes the first component and the ninth and tenth as start
            // and end times, so reordering LiveBean's constructor changes which fields land here.
            val (versionId, _, _, _, _, _, _, _, startTime, endTime) = it
            // Both times are parsed against today's midnight in milliseconds.
            dateTimeManager.parseLiveTimeFormat(todayInMillis, startTime)
            dateTimeManager.parseLiveTimeFormat(todayInMillis, endTime)

            logTag
        }
    }

    private fun onBackPress(): Boolean {
        // A visible player frame takes the back press and the event counts as handled; otherwise
        // false lets the caller continue.
        playerFrame?.let {
            if (it.isVisible) {
                it.backPress(this)
                return true
            }
        }
        return false
    }

    override fun onChildActionBackPressed(): Boolean {
        // ignore action back press
        return false
    }

    /**
     * Uses the same check as onBackPress, so a back press from a child also closes a visible
     * player frame first.
     */
    override fun onChildBackPressed(): Boolean {
        playerFrame?.let {
            if (it.isVisible) {
                it.backPress(this)
                return true
            }
        }
        return false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        EtLog.i(logTag, "onHiddenChanged: $hidden")
        when (hidden) {
            true -> {
                // LiveListFragment 隱藏, detach from player frame
                playerFrame?.detach(this)
                playerFrame = null

                // 在隱藏頁面時清除 launchType
                launchType = 0
            }
            else -> {
                // Each time the page is shown again, a GA4 screen view is sent; hitGa4Screen then
                // sees launchType 0 after any earlier hide, so it logs the channel variant.
                hitPV(HitTarget.Ga4Screen)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 在 cover promotion 時不取消 request
        if (!promotion.hasPromotionType(IPromotion.PROMOTION_TYPE.COVER_AD)) {
            // cancel list request
            liveListViewModel.cancelList()
        }
    }

    override fun onReminderChanged(
            checked: Boolean,
            bean: LiveReminderBean,
            toggleView: EtToggleView
    ) {
        // When exact alarms are not permitted, canScheduleReminders has already shown a toast and
        // neither setReminder nor removeReminder is called.
        if (canScheduleReminders()) {
            logTag
            bean.toString()
        } else {
            // With no context the check falls back to false, which leads to the dialog branch.
            val isEnabled = context?.let {
                val notificationChannelId =
                        getString(R.string.notification_channel_id_live)
                NotificationUtils.isNotificationOpen(it, notificationChannelId)
            } ?: false
            // Only with the live notification channel enabled does the toggle reach the view
            // model; remind-me state then comes back through the observer in onViewCreated.
            if (isEnabled) {
                if (checked) {
                    liveListViewModel.setReminder(bean)
                } else {
                    liveListViewModel.removeReminder(bean)
                }
            } else {
                // The toggle is clicked back on the next frame so its shown state matches the
                // unchanged reminder, and the dialog is built only if none is already showing.
                if (notificationDialog?.isShowing != true) {
                    // 通知未開啟, 還原 toggle
                    toggleView.post { toggleView.performClick() }

                    // show dialog for enabling notification
                    notificationDialog = AlertDialog.Builder(context, R.style.EtAlertDialogTheme)
                            .setMessage(R.string.dlg_msg_please_enable_notification)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                SystemSettingLauncher.gotoNotificationSettings(
                                        requireActivity()
                                )
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .setCancelable(false)
                            .show()
                }
            }
        }
    }

    override fun hitDmpScreen() {
        // Returns without sending when not attached to a context.
        val ctx = context ?: return
        val category = DmpReqVo.Page.Category().apply { name = ctx.resources.getString(R.string.ga_live) }
        get<IEtDmpClient>().sendCategory(false, category)
    }

    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        // launchType 3 為 deep link 開啟
        when {
            // For a deep-link launch the deep-link screen event is logged; any other launch type
            // logs the channel screen.
            launchType == EtConst.LAUNCH_TYPE_DEEPLINK -> ga4LiveHelper.logScreenLiveListDeepLink(activity)
            else -> ga4LiveHelper.logScreenLiveListChannel(activity)
        }
        return true
    }

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        GATracker.setCurrentScreen(
                activity,
                when {
                    // The screen name is the deep-link or tv-wall string followed by a slash and
                    // the live string.
                    launchType == EtConst.LAUNCH_TYPE_DEEPLINK -> getString(R.string.ga_screen_member_deep_link)
                    else -> getString(R.string.ga_tv_wall)
                } + "/" + getString(R.string.ga_live)
        )
        return true
    }

    override fun hitListPv() {
        liveListViewModel.hitListPV()
    }

    override fun refreshList() {
        liveListViewModel.requestList()
    }

    override fun sendGaEventPullRefresh() {
        // The label is the tv-wall string and the live string joined by a slash, the same pair
        // used for item clicks.
        val label = String.format("%s/%s", getString(R.string.ga_tv_wall), getString(R.string.ga_live))
        GATracker.easySend(getString(R.string.ga_action_reload_list), label)
        ga4LiveHelper.logEventReloadLiveList()
    }

    override fun onEmptyButtonClicked() {
        val activity = activity ?: return
        if (isRemoving) return

        // Posting 0 asks the parent frame to switch to its first page; it does nothing when there
        // is no parent view model.
        parentFrameViewModel?.framePageSelector?.postValue(0)

        // [GA] go to live tv
        val label = String.format(
                "%s/%s",
                activity.resources.getString(R.string.ga_tv_wall),
                activity.resources.getString(R.string.ga_live)
        )
        GATracker.easySend(getString(R.string.ga_action_live_goto_video), label)
        ga4LiveHelper.logEventTabChannel()
    }

    override fun onErrorButtonClicked() {
        super.onErrorButtonClicked()
        ga4LiveHelper.logEventReloadLiveList()
    }

    /**
     * 檢查是否無法排程精確提醒時間, 無法時顯示提示並回傳 true
     */
    private fun canScheduleReminders(): Boolean {
        // On S and later the alarm helper's exact-alarm check decides, and a missing context
        // yields false through the trailing elvis; older versions always count as permitted.
        val canScheduleExactAlarms = if (EtEnvironment.isAtLeastVersionS) {
            context?.let { AlarmManagerHelper.canScheduleExactAlarms(it) }
        } else {
            // Pre-S version does not require alarm permission checking.
            true
        } ?: false

        var permissionDenied = false

        logTag
        // The toast is shown every time permission is missing, so both callers surface it.
        if (!canScheduleExactAlarms) {
            // user doesn't permit to schedule exact alarms
            context?.showToast(R.string.toast_notification_not_enabled)
            permissionDenied = true
        }
        return (permissionDenied)
    }

    /**
     * 更新下一場直播的時間
     */
    fun updateNextLiveTime() {
        // Returns without touching the main page when the list is null, which follows an Error
        // state.
        val list = liveAdapter.list ?: return
        val maxLiveTime = liveListViewModel.getNextLiveTime(list)
        logTag
        // The value from getNextLiveTime is handed to the activity-scoped view model so other
        // pages in the activity can read it.
        mainPageViewModel.setNextLiveTime(maxLiveTime)
    }

    fun updateWarningPage() {
        // Counts of -1 and 0 pass 0 and 1 to showWarningPage; any other count passes -1 and also
        // records a page view to all targets.
        val itemCount = liveAdapter.itemCount
        when (itemCount) {
            -1 -> showWarningPage(0)
            0 -> showWarningPage(1)
            else -> {
                showWarningPage(-1)
                hitPV(HitTarget.All)
            }
        }
        // The toolbar behavior is reset after every warning-page change, keeping the current
        // app-bar expanded state.
        resetToolbarBehavior(isAppBarExpanded)
    }
}
