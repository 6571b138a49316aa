/*
 * Shows the member settings screen as a RecyclerView list whose rows are supplied by a
 * Koin-provided view model through LiveData, and turns each row tap into an action such as an
 * activity launch, a dialog, a preference write or a push registration, plus an analytics event.
 * Rows are identified by stable ids equal to their string resource ids, so handleItemClick,
 * refreshItem and syncPushCheckedState all look rows up by those ids. The push switches write the
 * push preference, tell CMRegistrar when messaging is registered, and send the user to system
 * notification settings when notifications are blocked. Registrations are paired across the
 * lifecycle: the local receiver is registered in onCreate and removed in onDestroy, the view model
 * observer is added in onViewCreated and removed in onDestroyView, and open dialogs are closed in
 * onPause.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showLongToast
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.module.utils.extensions.windowWidth
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.model.data.bean.SettingItemBean
import net.lantetix.phone.app.model.data.bean.SimpleItemBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.DarkModeCheckerActivity
import net.lantetix.phone.app.view.activity.FeatureTutorialActivity
import net.lantetix.phone.app.view.activity.FontSettingsActivity
import net.lantetix.phone.app.view.activity.NewsLayoutPickerActivity
import net.lantetix.phone.app.view.activity.PushChannelActivity
import net.lantetix.phone.app.view.activity.ServiceTermActivity
import net.lantetix.phone.app.view.activity.SimpleListActivity
import net.lantetix.phone.app.view.fragment.CacheDialogFragment
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.app.view.viewmodel.IGenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.databinding.GenericSettingsMainBinding
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.NoAdSettingHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.kotlin.extension.detectChromeVersion
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.analytics.ga4.helper.Ga4GenericSettingsHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.NotificationUtils
import net.lantetix.phone.utils.SystemSettingLauncher
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.recyclerview.adapter.GenericSettingsAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.core.parameter.parametersOf

class GenericSettingsFragment : Fragment() {
    /**
     * Passed as the Koin parameter when the page-view model is injected, and used as the tag for
     * activity launches from launchServiceTerm.
     */
    private val tag = "GSFragment"
    /**
     * Resolved lazily by Koin on first access through the getter below, so creating the fragment
     * does not touch the dependency graph.
     */
    private val preferenceLazy = inject<IEtPreference>()
    private val preference
        get() = preferenceLazy.value
    private val appDataLazy = inject<IEtAppData>()
    private val appData
        get() = appDataLazy.value
    /**
     * The page-view model is built with this fragment's tag as its Koin parameter; it is only
     * created when hitMemberPage runs in onViewCreated.
     */
    private val hitPvApiModelLazy = inject<IHitPvApiModel>{ parametersOf(tag) }
    private val dmpClientLazy = inject<IEtDmpClient>()

    /**
     * Shared with the host activity; only its scrollToTop event is used here, to scroll the list
     * back to the first row.
     */
    private val mainPageViewModelLazy: Lazy<MainPageViewModel> = activityViewModel<MainPageViewModel>()

    /**
     * Assigned in setUpViewModel during onViewCreated; any use before that, such as an early
     * unlock callback or activity result, throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: IGenericSettingsViewModel

    /** Log tag of the settings screen's helpers (dialog listeners, option menu). */
    internal val logTag: String = javaClass.simpleName

    /**
     * Fetches the shared GA4 helper instance only on first use; the delegate below reads it
     * through this lazy.
     */
    private val ga4HelperLazy = lazy { Ga4GenericSettingsHelper.instance }
    private val ga4Helper by ga4HelperLazy

    /**
     * The no-ad helper exists only when the app supports the no-ad setting, so noAdSettingHelper
     * stays null otherwise and the member settings row does nothing when tapped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (EtAppController.isNoAdSettingSupported()) {
            noAdSettingHelper = NoAdSettingHelper(
                context,
                lifecycle.coroutineScope
            ).apply {
                setUnlockListener(object : NoAdSettingHelper.IUnlockListener {
                    override fun onUnlocked() {
                        // Unlocking changes which rows the settings list should contain, so the
                        // view model rebuilds the list.
                        viewModel.refreshSettings()
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()

        // The tab bar is only available when the host activity implements IActivityListenerGetter;
        // onResume hides it through a safe call, so other hosts simply keep their UI.
        tabBar = if (activity is IActivityListenerGetter) {
            activity.iTabBar
        } else {
            null
        }

        // Kept so the local receiver can replace it when a new messaging token is registered.
        registrationId = CMPrefManager.registrationId
        cmRegistrar = CMRegistrar(activity)

        // If cloud messaging was not registered yet, a non-fatal log is recorded and registration
        // is started, so that the push switches can later reach cmRegistrar.
        if (!CMRegistrar.isRegisteredCM) {
            EtNonFatalLog.log027_FCMServiceNotAvailable()
            CMRegistrar.registerCM(activity)
        }

        GATracker.setCurrentScreen(activity, getString(R.string.ga_menu_type_h))

        ga4Helper.logScreenGenericSettings(activity)
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // fragment, across view recreations.
        activity.registerLocalReceiver(
            LocalBroadcastHelper.LEVENTS_OF_GENERIC_SETTINGS_FRAGMENT,
            localReceiver
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored for use by the rest of the fragment and cleared again in
        // onDestroyView.
        return GenericSettingsMainBinding.inflate(inflater).apply {
            this@GenericSettingsFragment.binding = this
        }.root
    }

    /**
     * The menu provider and observers are tied to viewLifecycleOwner. The recycler adapter is set
     * up after the observers, which is fine because LiveData only delivers values once the view
     * lifecycle is at least STARTED, after onViewCreated returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOptionMenu()
        setUpViewModel()
        hitPvApiModelLazy.value.hitMemberPage()
        setUpRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // activity can already be null here, in which case the receiver is not unregistered by
        // this call.
        activity?.unregisterLocalReceiver(localReceiver)
        mainPageViewModelLazy.value.scrollToTop.removeObservers(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding releases the views; every later access goes through binding?. and
        // silently does nothing until onCreateView runs again.
        binding = null
        // Pairs with addObserver in setUpViewModel, so a recreated view does not leave the
        // previous registration of the same view model attached to the fragment lifecycle.
        lifecycle.removeObserver(viewModel)
    }

    override fun onPause() {
        super.onPause()

        // Cancelling, not dismissing, fires the cancel listeners set where these dialogs are
        // created, which set the related switch back to checked. A pending age or reminder choice
        // is therefore undone when the screen pauses.
        if (checkAgeDialog != null) {
            if (checkAgeDialog!!.isShowing) {
                checkAgeDialog!!.cancel()
            }
            checkAgeDialog = null
        }
        if (adultRemindDialog != null) {
            if (adultRemindDialog!!.isShowing) {
                adultRemindDialog!!.cancel()
            }
            adultRemindDialog = null
        }

        // Dismissed without cancel, so no switch state is changed; both references are cleared so
        // the next show creates a fresh dialog.
        if (mobileLoadingDialog != null) {
            mobileLoadingDialog!!.dismiss()
            mobileLoadingDialog = null
        }
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Hidden on every resume because other screens in the same activity may have shown it
        // again.
        tabBar?.hide()
    }

    fun showToast(msgResId: Int) {
        val context: Context? = context
        context?.showToast(msgResId)
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Whatever the result code, returning from a launched activity
     * rebuilds the settings list.
     */
    internal val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.refreshSettings()
        }

    internal var binding: GenericSettingsMainBinding? = null


    /**
     * The view model comes from this fragment's Koin scope, with a NotificationManagerCompat for
     * the activity as its parameter. It is also a lifecycle observer of the fragment.
     */
    private fun setUpViewModel() {
        val activity = requireActivity()
        viewModel = getKoinScope().get<GenericSettingsViewModel> {
            parametersOf(
                NotificationManagerCompat.from(activity)
            )
        }
        lifecycle.addObserver(viewModel)
        // Each push channel state update re-syncs the checked and enabled state of the visible
        // push rows.
        viewModel.pushChannelState.observe(viewLifecycleOwner) { pushChannelState ->
            syncPushCheckedState(pushChannelState)
        }
        viewModel.enabledPushChannelNames.observeNonNull(viewLifecycleOwner) {
            onPushChannelsLoaded(it)
        }
        viewModel.isLoading.observeNonNull(viewLifecycleOwner) {
            showProgress(it)
        }
        viewModel.settingList.observe(viewLifecycleOwner) { settingItemList ->
            updateSettings(settingItemList)
        }
        viewModel.updatePushSettings.observe(viewLifecycleOwner) {
            updatePushSettings()
        }
        // The cache-cleared callback is a separate observer object that holds this fragment.
        viewModel.clearGlideCacheFinished.observe(viewLifecycleOwner, CacheClearedToast(this))
        // The recycler view may already be gone when the event arrives, hence the safe calls.
        mainPageViewModelLazy.value.scrollToTop.observe(viewLifecycleOwner) {
            binding?.recyclerView?.smoothScrollToPosition(0)
        }
    }

    private fun setUpOptionMenu() {
        // While the view is at least STARTED, the activity menu is cleared so this screen shows no
        // options. Returning false leaves item handling to others. The provider is removed
        // automatically with viewLifecycleOwner.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    private fun setUpRecyclerView() {
        val activity = requireActivity()
        // The divider's second padding is the window width minus the left padding; for example, a
        // 1080 px window with 48 px padding gives 1032 px.
        val dividerLeftPadding = resources.getDimension(R.dimen.item_divider_left_padding)
        val dividerStartPadding = activity.windowWidth - dividerLeftPadding
        val itemDecoration = EtItemDecoration().apply {
            setItemSpacing(resources.getDimension(R.dimen.list_item_spacing))
            setDividerPadding(0f, dividerStartPadding)
            setDividerColor(ContextCompat.getColor(activity, R.color.common_wh))
            setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
                // Skips the divider under the last row: with 5 items, only position 4 is skipped.
                // With no adapter or an empty list, the limit becomes -1 and every position is
                // skipped.
                override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                    return position >= (parent.adapter?.itemCount ?: 0) - 1
                }
            })
        }

        val adapter = GenericSettingsAdapter(EtImageLoader.with(this))
        adapter.setOnItemClickListener(itemClickListener)
        // Stable ids are required because refreshItem finds rows with findViewHolderForItemId, and
        // handleItemClick tells rows apart by their ids.
        adapter.setHasStableIds(true)
        binding?.recyclerView?.apply {
            addItemDecoration(itemDecoration)
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
    }

    /**
     * Handles a tap on one of the two push switches. isPetCatalog selects the pet preference and
     * pet registration instead of the news ones. The switch has already toggled when this runs, so
     * isChecked is the new value.
     */
    private fun onPushSwitchChanged(
        activity: FragmentActivity,
        item: SwitchCompat,
        isPetCatalog: Boolean,
        position: Int
    ) {
        val isChecked = item.isChecked
        val notificationOpen = NotificationUtils.isNotificationOpen(
            activity,
            getString(R.string.notification_channel_id_default)
        )
        // When the default notification channel is open, the choice is saved and sent to the
        // messaging backend, but only if messaging registration has completed.
        if (notificationOpen) {
            if (isPetCatalog) {
                preference.push().petPushNotification = isChecked
            } else {
                preference.push().pushNotification = isChecked
            }
            if (CMRegistrar.isRegisteredCM) {
                if (isPetCatalog) {
                    cmRegistrar.registerPetPushSetting(
                        EtStringUtils.buildReqTag("test_pet_push_settings"),
                        isChecked
                    )
                } else {
                    cmRegistrar.registerNewsPushSetting(
                        EtStringUtils.buildReqTag("test_push_settings"),
                        isChecked
                    )
                }
            }
        } else if (isChecked) {
            // Notifications are blocked by the system, let the user enable them first
            SystemSettingLauncher.gotoNotificationSettings(activity, "")
            // Turning a switch on while notifications are blocked only opens the system settings,
            // and the view model is not told. Turning it off while blocked skips saving and still
            // reaches onPushSwitchClick.
            return
        }
        viewModel.onPushSwitchClick(position)
    }

    /**
     * Held so onPause can close these dialogs and so a new dialog of the same kind dismisses the
     * previous one first.
     */
    private var checkAgeDialog: AlertDialog? = null
    private var adultRemindDialog: AlertDialog? = null
    private var mobileLoadingDialog: AlertDialog? = null
    private var progressDialog: androidx.appcompat.app.AlertDialog? = null
    private var tabBar: ITabBar? = null
    private var registrationId: String? = null
    private lateinit var cmRegistrar: CMRegistrar
    /**
     * Read in handleItemClick to ignore taps on the version row while a check is running; it is
     * written by code outside this class.
     */
    internal var chromeVersionChecking: Boolean = false
    private var noAdSettingHelper: NoAdSettingHelper? = null

    /**
     * Any existing progress dialog is dismissed first, so at most one shows at a time. With show
     * false, the dismissed dialog stays referenced until onPause clears it, and a later call
     * dismisses it again.
     */
    internal fun showProgress(show: Boolean) {
        val ctx: Context = requireContext()
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }

        if (show) {
            progressDialog = EtProgressDialog.newSimple(ctx, R.string.progress_loading2).create()
            progressDialog?.show()
        }
    }

    /**
     * Chooses the privacy or member-terms URL and GA screen name from the app's API list, then
     * opens ServiceTermActivity.
     */
    private fun launchServiceTerm(activity: FragmentActivity, isPrivacy: Boolean) {
        val screenName: String
        val url: String?
        if (isPrivacy) {
            screenName = getString(R.string.ga_screen_member_privacy_from_settings)
            url = appData.apiList.webClausePrivacyUrl
        } else {
            screenName = getString(R.string.ga_screen_member_term_from_settings)
            url = appData.apiList.webClauseMemberUrl
        }
        val intent = ServiceTermActivity.newIntent(
            activity,
            isPrivacy,
            true,
            url,
            screenName,
            "hit_member_page"
        )
        activity.startActivityWithoutException(tag, intent)
    }

    /**
     * Only rows currently attached to the RecyclerView can be found by id. An off-screen row, or a
     * missing adapter, makes this return without notifying; such a row shows its current data when
     * it is bound again.
     */
    private fun refreshItem(itemResId: Int) {
        val adapter = binding?.recyclerView?.adapter as? GenericSettingsAdapter ?: return
        val holder = binding?.recyclerView?.findViewHolderForItemId(itemResId.toLong()) ?: return
        val position = holder.bindingAdapterPosition
        if (RecyclerView.NO_POSITION != position) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Updates the subtitle on the item bean itself, then redraws the row if it is on screen. If
     * the channels row is not in the list, nothing changes.
     */
    internal fun onPushChannelsLoaded(channelNames: String) {
        val adapter = binding?.recyclerView?.adapter as? GenericSettingsAdapter ?: return
        val item = adapter.getItemById(R.string.generic_settings_push_channels.toLong()) ?: return
        item.subtitle = channelNames
        refreshItem(R.string.generic_settings_push_channels)
    }

    /**
     * Only shown while the activity is alive. Cancelling the dialog, including through onPause,
     * turns the switch back on; other choices are handled by AdultRemindDialogListener.
     */
    internal fun showAdultRemindDialog(switch: SwitchCompat) {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            adultRemindDialog?.dismiss()
            val dialog = EtAdultUtils.createSettingsAdultRemindDialog(activity, AdultRemindDialogListener(activity, switch))
            dialog.setOnCancelListener {
                switch.isChecked = true
            }
            dialog.show()
            adultRemindDialog = dialog
        }
    }

    /**
     * Walks only the attached child views and sets checked and enabled state directly, without
     * rebinding. The sound, vibration and light rows are enabled when either push preference is
     * on. Both push switches are always enabled. The channels row follows the news push
     * preference. Rows with other ids are skipped.
     */
    internal fun syncPushCheckedState(state: IGenericSettingsViewModel.PushChannelState) {
        val pushUiNotification = preference.push().pushUiNotification
        val pushPetUiNotification = preference.push().pushPetUiNotification
        val recyclerView = binding?.recyclerView ?: return
        val adapter = recyclerView.adapter ?: return
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val childAt = recyclerView.getChildAt(i) ?: continue
            val holder = recyclerView.getChildViewHolder(childAt)
                as? GenericSettingsAdapter.ContentViewHolder ?: continue
            val itemId = holder.itemId
            val isEnabled = when (itemId) {
                R.string.generic_settings_push_sound.toLong(),
                R.string.generic_settings_push_vibration.toLong(),
                R.string.generic_settings_push_light.toLong() ->
                    pushUiNotification || pushPetUiNotification
                R.string.generic_settings_push_notification.toLong(),
                R.string.generic_settings_pet_push_notification.toLong() -> true
                R.string.generic_settings_push_channels.toLong() -> pushUiNotification
                else -> continue
            }
            // Only the sound, vibration and light rows can take their checked state from the
            // notification channel.
            val notificationChannel = state.notificationChannel
            val clickedPosition = state.clickedPosition
            val switchBtn = holder.switchBtn
            if (switchBtn != null && switchBtn.visibility == View.VISIBLE) {
                var checked = switchBtn.isChecked
                if (itemId == R.string.generic_settings_push_notification.toLong()) {
                    checked = pushUiNotification
                } else if (itemId == R.string.generic_settings_pet_push_notification.toLong()) {
                    checked = pushPetUiNotification
                } else if (notificationChannel != null) {
                    // When the channel is present, the clicked row decides the check: for the news
                    // push row it uses the pet UI preference, otherwise the news one. The channel
                    // values are applied only when that preference is off, and only if the view
                    // model's clickedPosition yields an item id.
                    val clickedItemId = binding?.recyclerView?.adapter?.getItemId(clickedPosition)
                    val pushPref = preference.push()
                    val useChannelState = clickedItemId != null && if (clickedItemId == R.string.generic_settings_push_notification.toLong()) {
                        !pushPref.pushPetUiNotification
                    } else {
                        !pushPref.pushUiNotification
                    }
                    if (useChannelState) {
                        when (itemId) {
                            R.string.generic_settings_push_sound.toLong() ->
                                checked = notificationChannel.isSoundEnable
                            R.string.generic_settings_push_vibration.toLong() ->
                                checked = notificationChannel.isVibrateEnable
                            R.string.generic_settings_push_light.toLong() ->
                                checked = notificationChannel.isShowLights
                        }
                    }
                }
                // Only a visible switch is updated; the row itself is enabled or disabled either
                // way.
                switchBtn.isChecked = checked
                switchBtn.isEnabled = isEnabled
            }
            holder.setItemEnable(isEnabled)
        }
    }

    /**
     * From API level O, sound, vibration and light are handled by the system settings row, so only
     * that row is refreshed; on older versions the three separate rows are refreshed.
     */
    internal fun updatePushSettings() {
        refreshItem(R.string.generic_settings_push_notification)
        if (EtAppController.isEtPetsSupported()) {
            refreshItem(R.string.generic_settings_pet_push_notification)
        }
        if (EtEnvironment.isAtLeastVersionO) {
            refreshItem(R.string.generic_settings_push_sys_setting)
        } else {
            refreshItem(R.string.generic_settings_push_sound)
            refreshItem(R.string.generic_settings_push_vibration)
            refreshItem(R.string.generic_settings_push_light)
        }
    }

    /**
     * The UI push flags copy the stored push choices only while the default notification channel
     * is open; when it is blocked, both are shown as off, but the stored choices are kept. The
     * flags are written before the new list reaches the adapter.
     */
    internal fun updateSettings(itemList: List<SettingItemBean>) {
        val context = context ?: return
        val pushPref = preference.push()
        if (NotificationUtils.isNotificationOpen(
                context,
                getString(R.string.notification_channel_id_default)
            )
        ) {
            pushPref.pushUiNotification = pushPref.pushNotification
            pushPref.pushPetUiNotification = pushPref.petPushNotification
        } else {
            pushPref.pushUiNotification = false
            pushPref.pushPetUiNotification = false
        }
        (binding?.recyclerView?.adapter as? GenericSettingsAdapter)?.list = itemList
    }

    /**
     * item click
     */
    private val itemClickListener =
        RecyclerAdapterBase.OnItemClickListener { view: View, position: Int ->
            handleItemClick(this@GenericSettingsFragment, view, position)
        }

    /**
     * receive reregister local event
     */
    private val localReceiver = object : BroadcastReceiver() {
        // Broadcasts after the fragment is detached are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            if (activity == null) {
                return
            }
            // A broadcast carrying this fragment's own hashCode was sent by this instance and is
            // skipped; a missing extra reads as 0.
            val receiverCode = intent.getIntExtra("key_hash_code", 0)
            if (receiverCode == this@GenericSettingsFragment.hashCode()) {
                return
            }
            val action = intent.action

            if ("event_id_cm_token_registered" == action) {
                // A newly registered token is stored, and every row is rebound so rows showing it
                // pick up the new value.
                registrationId = CMPrefManager.registrationId
                binding?.recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The click handler takes the fragment as a parameter and reads its private state directly
     * instead of capturing it.
     */
    companion object {

        /**
         * Maps the tapped row's stable id, which is a string resource id, to its action, and may
         * set a GA action and label that are sent at the end. Branches that set neither still call
         * easySend with nulls. Taps are ignored unless the fragment is resumed and attached.
         */
        @JvmStatic
        private fun handleItemClick(
            fragment: GenericSettingsFragment,
            view: View,
            position: Int
        ) {
            val activity = fragment.activity
            if (activity == null || !fragment.isResumed) {
                return
            }

            val adapter =
                fragment.binding?.recyclerView?.adapter
            // If there is no adapter, itemId is null and no branch matches; only the final
            // easySend runs.
            val itemId = adapter?.getItemId(position)?.toInt()

            var eventLabel: String? = null
            var eventAction: String? = null

            val resources = activity.resources

            if (itemId == R.string.generic_settings_fans) {
                // FB粉絲團
                EtLauncher.launchFBFans(activity)
                eventAction = resources.getString(R.string.ga_action_fans)
                fragment.ga4Helper.logEventSetUpFanClub()
            } else if (itemId == R.string.generic_settings_push_notification) {
                // The push branches only act when the click comes from the switch view itself;
                // taps elsewhere on the row only send an empty analytics event.
                val item = view
                if (item is SwitchCompat) {
                    fragment.onPushSwitchChanged(activity, item, false, position)
                    eventAction = resources.getString(R.string.ga_action_push_setup)
                    eventLabel =
                        if (item.isChecked) resources.getString(R.string.ga_label_push_on) else resources.getString(
                            R.string.ga_label_push_off
                        )
                    fragment.ga4Helper.logEventSetUpPush(item.isChecked)
                }
            } else if (itemId == R.string.generic_settings_pet_push_notification) {
                val item = view
                if (item is SwitchCompat) {
                    fragment.onPushSwitchChanged(activity, item, true, position)
                    eventAction = resources.getString(R.string.ga_pet_action_push_setup)
                    eventLabel =
                        if (item.isChecked) resources.getString(R.string.ga_label_push_on) else resources.getString(
                            R.string.ga_label_push_off
                        )
                }
            } else if (itemId == R.string.generic_settings_push_channels) {
                // The channels row is only acted on while enabled; syncPushCheckedState disables
                // it when news push is off.
                val tag = fragment.tag
                if (view.isEnabled) {
                    val pushChIntent = Intent(activity, PushChannelActivity::class.java)
                    pushChIntent.putParcelableArrayListExtra(
                        "net.lantetix.ETstar.MediaList",
                        fragment.viewModel.pushChannels.toArrayList()
                    )
                    activity.startActivityWithoutException(tag, pushChIntent)
                }
            } else if (itemId == R.string.generic_settings_push_sys_setting) {
                if (fragment.isResumed) {
                    SystemSettingLauncher.gotoNotificationSettings(
                        activity,
                        ""
                    )
                }
            } else if (itemId == R.string.generic_settings_push_sound) {
                // Sound, vibration and light taps only record analytics here; the switch state
                // itself is read back through the push channel state.
                val item = view
                if (item is SwitchCompat) {
                    eventAction = resources.getString(R.string.ga_action_push_setup)
                    eventLabel = if (item.isChecked) resources.getString(R.string.ga_label_push_sound_on) else resources.getString(R.string.ga_label_push_sound_off)
                    fragment.ga4Helper.logEventSetUpSound(item.isChecked)
                }
            } else if (itemId == R.string.generic_settings_push_vibration) {
                val item = view
                if (item is SwitchCompat) {
                    eventAction = resources.getString(R.string.ga_action_push_setup)
                    eventLabel = if (item.isChecked) resources.getString(R.string.ga_label_push_vibrate_on) else resources.getString(R.string.ga_label_push_vibrate_off)
                    fragment.ga4Helper.logEventSetUpVibrate(item.isChecked)
                }
            } else if (itemId == R.string.generic_settings_push_light) {
                val item = view
                if (item is SwitchCompat) {
                    eventAction = resources.getString(R.string.ga_menu_type_h) + '-' +
                        resources.getString(R.string.ga_action_push_light)
                    eventLabel = if (item.isChecked) resources.getString(R.string.ga_label_push_light_on) else resources.getString(R.string.ga_label_push_light_off)
                }
            } else if (itemId == R.string.generic_settings_restricted_tip) {
                // Turning restricted content on just logs. Turning it off asks for age
                // confirmation first, and cancelling that dialog turns the switch back on.
                if (view is SwitchCompat) {
                    val checked = view.isChecked
                    eventAction = resources.getString(R.string.ga_action_adult_settings)
                    if (checked) {
                        eventLabel = resources.getString(R.string.ga_label_adult_remind_on)
                    } else {
                        fragment.checkAgeDialog?.dismiss()
                        val dialog = EtAdultUtils.createCheckAgeDialog(activity, ItemSwitchDialogListener(view, fragment))
                        dialog.setOnCancelListener {
                            view.isChecked = true
                        }
                        dialog.show()
                        fragment.checkAgeDialog = dialog
                        eventLabel = resources.getString(R.string.ga_label_adult_remind_off)
                    }
                    fragment.ga4Helper.logEventSetUpRestricted(checked)
                }
            } else if (itemId == R.string.generic_settings_font_size) {
                val intent = Intent(activity, FontSettingsActivity::class.java)
                intent.putExtra("net.lantetix.ETstar.ShowCloseBtn", false)
                activity.startActivityWithoutException(fragment.tag, intent)
            } else if (itemId == R.string.generic_settings_news_layout) {
                activity.startActivityWithoutException(
                    fragment.tag,
                    Intent(activity, NewsLayoutPickerActivity::class.java)
                )
            } else if (itemId == R.string.generic_settings_mobile_loading) {
                // Enabling loading on mobile data shows a warning with a single confirm button,
                // replacing any earlier one; it is skipped when the fragment has no context.
                // Disabling only logs.
                if (view is SwitchCompat) {
                    val checked = view.isChecked
                    eventAction = resources.getString(R.string.ga_menu_type_h) + '-' +
                        resources.getString(R.string.ga_action_mobile_loading_video)
                    if (checked) {
                        eventLabel = resources.getString(R.string.ga_label_settings_on)
                        if (fragment.isResumed) {
                            EtDialogManager.safeDismissDialog(fragment.mobileLoadingDialog)
                            val dialogResources = fragment.context?.resources
                            if (dialogResources != null) {
                                val dialog = EtDialogManager.CommonAlertDialog()
                                dialog.setTitle(dialogResources.getString(R.string.dlg_title_warning))
                                dialog.setMessage(dialogResources.getString(R.string.dlg_msg_mobile_loading_enabled))
                                dialog.setButtonTexts(
                                    dialogResources.getString(R.string.dlg_btn_confirm),
                                    null,
                                    null
                                )
                                val alertDialog = dialog.create(fragment.context)
                                fragment.mobileLoadingDialog = alertDialog
                                alertDialog?.show()
                            }
                        }
                    } else {
                        eventLabel = resources.getString(R.string.ga_label_settings_off)
                    }
                    fragment.ga4Helper.logEventSetUpMobile(checked)
                }
            } else if (itemId == R.string.generic_settings_clear_cache) {
                // The row is disabled before clearing starts, so it cannot be tapped twice during
                // the clear. Image, mall cookie and all cookies are cleared together.
                val holder = fragment.binding?.recyclerView?.findContainingViewHolder(view)
                if (holder is GenericSettingsAdapter.ContentViewHolder) {
                    holder.setItemEnable(false)
                }
                fragment.viewModel.clearGlideCache(activity)
                CookieUtil.clearEtMallCookiesAndSession()
                CookieUtil.removeAllCookies(activity.applicationContext, true)
                eventAction = resources.getString(R.string.ga_menu_type_h) + '-' +
                    resources.getString(R.string.ga_action_clear_cache)
                fragment.ga4Helper.logEventClearCache()
            } else if (itemId == R.string.generic_settings_contact_us) {
                ContactLauncher.contactUs(activity, null)
                eventAction = resources.getString(R.string.ga_contact_us)
                fragment.ga4Helper.logEventSetUpContactus()
            } else if (itemId == R.string.generic_settings_member_profile) {
                activity.startActivityWithoutException(
                    fragment.tag,
                    EtIntent.createMemberLaunchIntent(activity, 2)
                )
                eventAction = resources.getString(R.string.ga_action_member_generic_settings_login)
                fragment.ga4Helper.logEventSetUpLogin()
            } else if (itemId == R.string.generic_settings_member_settings) {
                // Does nothing when the no-ad setting is not supported, because the helper is then
                // null.
                fragment.noAdSettingHelper?.tap()
            } else if (itemId == R.string.generic_settings_service_terms) {
                // The DMP category is named with the tapped item's own string, and is sent before
                // the terms page opens.
                val category = DmpReqVo.Page.Category()
                category.name = resources.getString(itemId)
                fragment.dmpClientLazy.value.sendCategory(false, category)
                fragment.launchServiceTerm(activity, false)
            } else if (itemId == R.string.generic_settings_privacy_policy) {
                val category = DmpReqVo.Page.Category()
                category.name = resources.getString(itemId)
                fragment.dmpClientLazy.value.sendCategory(false, category)
                fragment.launchServiceTerm(activity, true)
            } else if (itemId == R.string.generic_settings_expose_call) {
                val uri = Uri.parse("tel:" + fragment.appData.apiList.constEtExposeTel)
                ContactLauncher.launchTelephone(fragment.tag, activity, uri)
                eventAction = resources.getString(R.string.ga_menu_type_h) + '-' +
                    resources.getString(R.string.ga_expose_call)
                fragment.ga4Helper.logEventRevealPhone()
            } else if (itemId == R.string.generic_settings_expose_mail) {
                val constEtExposeEmail = fragment.appData.apiList.constEtExposeEmail
                ContactLauncher.launchExposeMail(fragment.tag, activity, constEtExposeEmail)
                eventAction = resources.getString(R.string.ga_menu_type_h) + '-' +
                    resources.getString(R.string.ga_expose_mail)
                fragment.ga4Helper.logEventRevealMail()
            } else if (itemId == R.string.generic_settings_feature_tutorials) {
                activity.startActivityWithoutException(
                    fragment.tag,
                    Intent(activity, FeatureTutorialActivity::class.java)
                )
            } else if (itemId == R.string.generic_settings_about) {
                // The about row always turns development options on; the filter switch below sets
                // them to its own state.
                fragment.viewModel.setDevelopOptions(true)
            } else if (itemId == R.string.generic_settings_china_filter) {
                if (view is SwitchCompat) {
                    val checked = view.isChecked
                    fragment.viewModel.setDevelopOptions(checked)
                }
            } else if (itemId == R.string.generic_settings_use_jdev_data) {
                // The cached API list and config are dropped, and finishAffinity closes every
                // activity in this task.
                fragment.appData.apiList = null
                fragment.appData.configBean = null
                activity.finishAffinity()
            } else if (itemId == R.string.generic_settings_api_detail_log) {
                if (view is SwitchCompat) {
                    view.isChecked
                }
            } else if (itemId == R.string.generic_settings_reset_showcase) {
                fragment.viewModel.resetShowcases()
                activity.showToast("\u5c0e\u5f15\u5df2\u91cd\u7f6e")
            } else if (itemId == R.string.generic_settings_reset_preroll) {
                fragment.preference.preRollAd().editor.clear()
                activity.showToast("Pre-roll\u5df2\u91cd\u7f6e")
            } else if (itemId == R.string.generic_settings_show_push_register_id) {
                activity.showLongToast(CMPrefManager.registrationId)
            } else if (itemId == R.string.generic_settings_copy_push_register_id) {
                val registrationId = CMPrefManager.registrationId
                EtStringUtils.copyToClipBoard(activity, "Register Id", registrationId)
            } else if (itemId == R.string.generic_settings_api_list) {
                // Builds a list from the API list's toString: each comma-separated entry gets the
                // escaped prefix character, every '=' becomes another escaped character plus a
                // line break, and the entries are sorted, so SimpleItemBean must be Comparable.
                val apiListText = fragment.appData.apiList.toString()
                // Strip the class name prefix and the closing parenthesis of toString()
                val content = apiListText.substring(12, apiListText.length - 1)
                val entries = content.split(", ").toTypedArray()
                val list = ArrayList<SimpleItemBean>(entries.size)
                for (entry in entries) {
                    val text = "\u300e" + entry.replace("=", "\u300f\n")
                    list.add(SimpleItemBean(text))
                }
                list.sort()
                val args = SimpleListActivity.EntryArgs("Api List", list, false, true)
                activity.startActivityWithoutException(
                    fragment.tag,
                    SimpleListActivity.newIntent(activity, args)
                )
            } else if (itemId == R.string.generic_settings_request_del_member) {
                val dialog = EtDialogManager.CommonAlertDialog()
                dialog.setTitle(fragment.getString(R.string.dlg_del_member_title))
                dialog.setMessage(fragment.getString(R.string.dlg_del_member_message))
                dialog.setButtonTexts(
                    fragment.getString(R.string.dlg_del_member_btn_positive),
                    fragment.getString(R.string.dlg_del_member_btn_negative),
                    null
                )
                // Each dialog's button handling lives in its own listener class, which receives
                // the activity and this fragment.
                dialog.setDlgClickListener(DeleteMemberDialogListener(activity, fragment))
                dialog.create(activity).show()
            } else if (itemId == R.string.generic_settings_logout) {
                val dialog = EtDialogManager.CommonAlertDialog()
                dialog.setMessage(fragment.getString(R.string.generic_settings_dlg_logout))
                dialog.setButtonTexts(
                    fragment.getString(R.string.dlg_btn_confirm),
                    fragment.getString(R.string.dlg_btn_cancel),
                    null
                )
                dialog.setDlgClickListener(LogoutDialogListener(activity, fragment))
                dialog.create(activity).show()
            } else if (itemId == R.string.generic_settings_chrome_version) {
                // Returning here also skips the analytics call at the end.
                if (fragment.chromeVersionChecking) {
                    return
                }
                // The progress dialog stays up until the detection hides it and refreshes the
                // settings, which then list the WebView version.
                fragment.showProgress(true)
                fragment.detectChromeVersion(RefreshSettingsAction(fragment))
            } else if (itemId == R.string.generic_settings_dark_mode_checker) {
                activity.startActivityWithoutException(
                    fragment.tag,
                    Intent(activity, DarkModeCheckerActivity::class.java)
                )
            } else if (itemId == R.string.generic_settings_clear_et_cache) {
                // Shown with the child fragment manager so the dialog is tied to this fragment.
                CacheDialogFragment().show(fragment.childFragmentManager, null)
            }
            // Sent for every tap that gets this far, even when no branch set an action or label.
            GATracker.easySend(eventAction, eventLabel)
        }
    }
}
