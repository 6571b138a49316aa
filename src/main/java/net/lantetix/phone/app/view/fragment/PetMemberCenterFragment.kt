/*
 * Runs the pet member center screen: a RecyclerView whose rows come from the member center view
 * model, plus member-only actions, point tasks and their rewards. The view model's LiveData drive
 * the list, the header card status, the loading spinner, reward results and pet app launch
 * results, while row clicks come back through one listener that turns each event into navigation,
 * a view model request or a task action. Rewards run in a loop: the task monitor reports completed
 * tasks, the reward view model requests their rewards, its callback marks each task rewarded, and
 * the reward helper shows pending rewards once every request has finished. Points are fetched
 * again on resume unless a login return cleared the flag, and page views are tracked on create and
 * whenever the app comes back to one active activity.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import org.koin.core.annotation.KoinInternalApi

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.PetAppLaunch
import net.lantetix.phone.app.model.state.PetBarcodeItem
import net.lantetix.phone.app.model.state.PetDiscountItem
import net.lantetix.phone.app.model.state.PetRegisterItem
import net.lantetix.phone.app.model.state.PetReloadItem
import net.lantetix.phone.app.model.state.ShortcutFirst
import net.lantetix.phone.app.model.state.ShortcutSecond
import net.lantetix.phone.app.model.state.ShortcutThird
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.app.model.state.ViewAllNewTask
import net.lantetix.phone.app.view.activity.PetPointTaskListActivity
import net.lantetix.phone.app.view.activity.PointTaskListBaseActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.pet.PetDiscountInfoActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberProfileActivity
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.IPetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.PlayStoreLauncher
import net.lantetix.phone.utils.ShowcaseUtils
import net.lantetix.phone.widget.PetBarcodeView
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.interfaces.IEmiBanner
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterAdapter
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

class PetMemberCenterFragment : Fragment(), ITaskMonitor.IStateChangedListener {

  companion object {
    /**
     * Request code for the login screen; onActivityResult matches it to decide whether points need
     * fetching again.
     */
    private const val REQ_CODE_LOGIN_RETURN = 4123
  }

  internal val logTag = "PetMemberCenterFragment"
  lateinit var recyclerView: RecyclerView
  lateinit var imageLoader: EtImageLoader
  /**
   * Scoped to the host activity, so this instance is shared with the activity rather than owned by
   * the fragment.
   */
  private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()
  private var adapter: PetMemberCenterAdapter? = null
  internal val petMemberCenterViewModel: IPetMemberCenterViewModel by viewModel<PetMemberCenterViewModel>()
  /**
   * Barcode overlay currently attached to the window's decor view, or null when none is shown.
   */
  private var barcodeView: PetBarcodeView? = null
  private var taskRewardHelper: EtTaskRewardHelper? = null
  /**
   * Starts true, is set again on every pause, and is overwritten by the login result; onResume
   * fetches point data only while it is true.
   */
  private var needsPointRefresh: Boolean = true
  private val rewardViewModel: IRewardViewModel by viewModel<PetRewardViewModel>()
  /**
   * Resolved when the fragment is constructed, with this fragment passed as its parameter.
   */
  private val taskMonitor: ITaskMonitor =
      getKoinScope().get<PetMemberTaskMonitor> { parametersOf(this@PetMemberCenterFragment) }
  /**
   * Tracker registered with the application in the first onPause and removed in onDestroy;
   * non-null means it is already registered.
   */
  private var activityTracker: ActiveActivitiesTracker.IActiveActivitiesTracker? = null
  private val petMember: IEtPetMember by inject()
  private val appData: IEtAppData by inject()
  private var emiBanner: IEmiBanner? = null
  /**
   * Last error dialog shown for a failed pet app launch, kept so it can be dismissed before a new
   * one or with the view.
   */
  private var errorDialog: AlertDialog? = null

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Returns early when detached; the captured activity is reused by the reward and showcase
    // lambdas below.
    val activity = activity ?: return
    val viewModel = petMemberCenterViewModel
    // Observers use viewLifecycleOwner, so they stop with the view and are added again if the view
    // is recreated.
    viewModel.mainList.observeNonNull(viewLifecycleOwner) {
      adapter?.submitList(it.list)
    }
    viewModel.headerStatus.observeNonNull(viewLifecycleOwner) {
      handleHeaderCardItemChanged(it)
    }
    viewModel.loadingState.observeNonNull(viewLifecycleOwner) { isLoading ->
      refreshLoadingState(isLoading)
    }
    // Plain observe rather than observeNonNull, because a null value means the reward request
    // failed and must reach handleRewardResult.
    viewModel.rewardedTaskInfo.observe(viewLifecycleOwner) { handleRewardResult(it) }
    viewModel.checkTaskState.observe(viewLifecycleOwner) { checkTasksState() }
    viewModel.petAppLaunchResult.observe(viewLifecycleOwner) { handlePetAppLaunchResult(it) }

    // Loads the first list once the observers above are attached to render it.
    viewModel.initMainList()
    val rewardViewModel = this.rewardViewModel
    // Pending rewards are shown once every reward request has finished, and the points are read
    // again then, so the card shows the total with the rewards paid.
    rewardViewModel.allRequestFinished.observe(viewLifecycleOwner) {
      taskRewardHelper?.show(activity, lifecycle)
      petMemberCenterViewModel.getPointInfo(false)
    }
    // The callback is cleared in onDestroyView so it never refers to a fragment without views.
    rewardViewModel.setOnRewardedCallback(
        object : IRewardViewModel.IRewardCallback {
          override fun onRewarded(taskIndex: Int, rewards: Int) {
            taskMonitor.setTaskRewarded(taskIndex, rewards)
            petMemberCenterViewModel.refreshTaskItems()
          }
        })
    // The host activity must implement IActivityListenerGetter; the cast throws otherwise.
    val iScAction = (activity as IActivityListenerGetter).iShowcase
    iScAction.performShowcase(
        EtShowcaseAction.SCPetMemberAction,
        object : ShowcaseUtils.IShowcaseListener {
          // Pending rewards are shown only after the showcase leaves the window, so the two do not
          // overlap.
          override fun detachedFromWindow() {
            taskRewardHelper?.let { it.show(activity, lifecycle) }
          }
        })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      // Only the login request is handled: points are fetched on the next resume if login
      // succeeded, and skipped if the user came back still logged out.
      REQ_CODE_LOGIN_RETURN -> needsPointRefresh = petMember.isLogin
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needed for onCreateOptionsMenu to add the FAQ button.
    setHasOptionsMenu(true)

    // The banner stays null when unsupported or when the host does not implement IEmiBanner, so
    // the start and stop calls become no-ops.
    if (EtAppController.isEmiBannerSupported())
      emiBanner = requireActivity() as? IEmiBanner

    // Records the first page view; later ones come from the tracker added in onPause.
    trackPageScreen()
  }

  @SuppressLint("AlwaysShowAction")
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // The FAQ button appears only when a help URL is configured, and onOptionsItemSelected opens
    // that same URL.
    if (!appData.apiList.webPetsAppHelp.isBlank()) {
      val item: MenuItem = menu.add(
          Menu.NONE,
          R.id.et_action_faq_button,
          Menu.NONE,
          resources.getString(R.string.member_center_faq))
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
      item.setIcon(R.drawable.main_ic_dark_faq)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_pet_member_center, container, false)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Removes the tracker added in onPause, but only while still attached to an activity.
    activity?.let {
      activityTracker?.let { t -> (it.application as? IActivityTrackerSetter)?.removeTrackers(t) }
      activityTracker = null
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases everything bound to the view; the monitor listener and reward callback are cleared
    // so later events do not reach a fragment without views.
    taskRewardHelper?.destroyView()
    taskRewardHelper = null
    taskMonitor.setStateChangedListener(null)
    rewardViewModel.setOnRewardedCallback(null)
    recyclerView.adapter = null
    adapter = null
    // Dismissed here so the dialog does not outlive the view.
    errorDialog?.dismiss()
    errorDialog = null
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Ignores menu clicks when detached or when the activity is finishing.
    val activity = activity?.takeUnless { it.isFinishing } ?: return false
    return when (item.itemId) {
      R.id.et_action_faq_button -> {
        val intent = Intent(activity, WebViewActivity::class.java)
        val extras = WebViewActivity.BundleBuilder.with(appData.apiList.webPetsAppHelp)
            .setTitle(activity.getString(R.string.common_problems))
            .build()
        intent.putExtras(extras)
        activity.startActivityWithoutException(logTag, intent)
        return true
      }

      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    super.onPause()

    // Makes the next resume fetch points again; a login result arriving before that resume can
    // turn it off.
    needsPointRefresh = true

    val activity = activity ?: return
    // Registers the tracker only once per fragment instance.
    if (activityTracker != null) return

    val listener = object : ActiveActivitiesTracker.IActiveActivitiesTracker {
      override fun onActiveCountChanged(activity: Activity, from: Int, to: Int) {
        // Tracks a page view whenever the active activity count becomes 1, e.g. from 0 when the
        // app comes back to the foreground, or from 2 when a screen opened on top closes.
        if (to == 1) {
          trackPageScreen()
        }
      }

      override fun onForegroundCountChanged(activity: Activity, from: Int, to: Int) { }
    }
    (activity.application as? IActivityTrackerSetter)?.addTrackers(listener)
    activityTracker = listener
  }

  override fun onResume() {
    super.onResume()

    if (needsPointRefresh) {
      petMemberCenterViewModel.getPointData()
    }

    // Shows any rewards that are still waiting each time the screen resumes.
    taskRewardHelper?.run { show(activity, lifecycle) }
  }

  override fun onStart() {
    super.onStart()
    // Requests banner data only where the banner is supported; the start call here pairs with the
    // stop call in onStop using the same argument.
    if (EtAppController.isEmiBannerSupported()) {
      mainPageViewModel.requestDongsenBanner()
    }
    emiBanner?.startEmiBanner(4L)
  }

  override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
    // The monitor reports completed tasks, and their rewards are requested in one batch.
    rewardViewModel.requestTaskRewards(taskInfoList)
  }

  override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) {
    // Queues the rewarded task on the helper and tries to show it at once.
    taskRewardHelper?.addTaskInfo(taskIndex, taskInfo)
    taskRewardHelper?.show(activity, lifecycle)
  }

  override fun onStop() {
    super.onStop()
    emiBanner?.stopEmiBanner(4L)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    imageLoader = EtImageLoader.with(this)
    adapter = PetMemberCenterAdapter(imageLoader)
        .apply { itemClickListener = this@PetMemberCenterFragment.itemClickListener }
    val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
    // Both values read the same dimension: top becomes the spacing between items, and bottom the
    // spacing below the last item.
    val top = recyclerView.resources.getDimension(R.dimen.common_m4)
    val bottom = recyclerView.resources.getDimension(R.dimen.common_m4)
    val itemDecoration = EtItemDecoration()
        .apply {
          setEdgeSpacing(0f, 0f, 0f, bottom)
          setItemSpacing(top)
          setDividerColor(recyclerView.context.getColorById(android.R.color.transparent))
        }
    recyclerView.addItemDecoration(itemDecoration)
    recyclerView.layoutManager = EtLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
    recyclerView.adapter = adapter
    this.recyclerView = recyclerView

    // Helper and monitor share one task monitor; the listener is set last, so monitor callbacks
    // always find the helper created.
    taskRewardHelper = EtTaskRewardHelper(taskMonitor).apply { createView(view.context) }
    taskMonitor.setStateChangedListener(this)
  }

  private val itemClickListener = object : IMemberCenterClickEventListener {
    override fun onClick(event: MemberCenterClickEvent) {
      // Clicks are dropped unless the fragment is at least resumed, which blocks taps during
      // transitions.
      if (!lifecycle.isAtLeastResumed()) return
      val activity = activity ?: return
      // A member-only event while logged out opens the login screen for a result instead of
      // performing the action.
      if (event.needMemberAuthority && !petMember.isLogin) {
        context?.let {
          val intent = PetMemberLoginActivity.newIntent(it)
          startActivityForResultWithoutException(logTag, intent, REQ_CODE_LOGIN_RETURN)
        }
        return
      }
      when (event) {
        // reload Item
        is PetReloadItem -> {
          petMemberCenterViewModel.getPointInfo(isReload = true)
        }

        // register Item
        is PetRegisterItem -> {
          val intent = PetMemberLoginActivity.newIntent(activity, PetMemberLoginActivity.EntryArgs(false))
          startActivity(intent)
        }

        // barcode Item
        is PetBarcodeItem -> {
          GATracker.easySend(getString(R.string.ga_pet_member_center_card_no))
          // The barcode overlay is added straight onto the decor view so it covers the whole
          // window, and its close button removes it again.
          val rootView = activity.window.decorView as ViewGroup
          val barcode = PetBarcodeView(activity)
          barcode.setBarcodeNumber(event.cardNumber)
          barcode.setCloseClickListener {
            rootView.removeView(barcodeView)
            barcodeView = null
          }

          barcodeView = barcode
          rootView.addView(barcode)
        }

        // shortcut item
        is ShortcutFirst -> {
          // The point record opens only when the view model reports tasks as activated; otherwise
          // the click does nothing.
          if (petMemberCenterViewModel.isTaskActivated()) {
            GATracker.easySend(getString(R.string.ga_pet_member_center_point_transaction))
            val intentWebPetRecord = Intent(activity, WebViewActivity::class.java)
            val webViewBundle = WebViewActivity.BundleBuilder.with(appData.apiList.webPetPointsHistory)
                .setNewWebPageByAnchorType(true)
                .setDisableCoverAd(true)
                .setTitle(resources.getString(R.string.pet_member_center_point_record))
                .setPvReqTag("hit_pet_member_page")
                .setIsParentHitPv(true)
                .build()
            intentWebPetRecord.putExtras(webViewBundle)
            startActivity(intentWebPetRecord)
          }
        }

        is ShortcutSecond -> {
          GATracker.easySend(getString(R.string.ga_pet_member_center_shop_info))
          val intentWebPetShopInfo = Intent(activity, WebViewActivity::class.java)
          val webViewBundle = WebViewActivity.BundleBuilder.with(appData.apiList.webPetStores)
              .setTitle(resources.getString(R.string.pet_member_center_shop_info))
              .setNewWebPageByAnchorType(true)
              .setDisableCoverAd(true)
              .setPvReqTag("hit_pet_member_page")
              .setIsParentHitPv(true)
              .build()
          intentWebPetShopInfo.putExtras(webViewBundle)
          startActivity(intentWebPetShopInfo)
        }

        is ShortcutThird -> {
          GATracker.easySend(getString(R.string.ga_pet_member_center_profile))
          startActivity(PetMemberProfileActivity.newIntent(activity))
        }

        // Opens the task list with the view model's one-time tasks.
        ViewAllNewTask -> {
          val oneTimeTasks = petMemberCenterViewModel.oneTimeTasks
          this@PetMemberCenterFragment.startActivity(
              PetPointTaskListActivity.newIntent(activity, PointTaskListBaseActivity.EntryArgs(0, oneTimeTasks)))
        }

        is TaskItem -> {
          // A task id the monitor does not know ends the click with no action.
          val taskBean = taskMonitor.getTaskInfo(event.id) ?: return
          // task state 1: completed and waiting for its reward
          if (event.taskState == EtPointConst.TASK_STATE_COMPLETED) {
            val taskIndex = EtPointUtils.petTaskIdToIndex(event.id)
            // -1 means the id does not map to a pet task index, so no reward is requested.
            if (taskIndex != -1) {
              petMemberCenterViewModel.getRewards(taskBean)
            }
          } else {
            // Any state other than completed sends the user to the task's action page.
            EtLauncher.gotoTaskActionPage(activity, taskBean.actionUrl, petMember.isLogin)
          }
        }

        // discount item
        is PetDiscountItem -> {
          // A blank link opens the native discount page; otherwise the link opens in a web view.
          if (event.discountBean.linkUrl.isBlank()) {
            activity.startActivity(PetDiscountInfoActivity.newIntent(activity, event.discountBean))
          } else {
            val intentWebViewActivity = Intent(activity, WebViewActivity::class.java)
            val webViewBundle = WebViewActivity.BundleBuilder.with(event.discountBean.linkUrl)
                .setShowCloseButton(true)
                .setTitle(resources.getString(R.string.pet_member_center_discount_info))
                .setDisableCoverAd(true)
                .build()
            intentWebViewActivity.putExtras(webViewBundle)
            startActivity(intentWebViewActivity)
          }
        }

        PetAppLaunch -> {
          GATracker.easySend(getString(R.string.ga_pet_member_launch_pet_app))
          // When the pet app is installed, its launch URL is requested and the answer arrives in
          // handlePetAppLaunchResult; otherwise the store page opens by package, or the configured
          // store URL opens in a browser.
          if (EtLauncher.isPackageInstalled("com.etipets.app", activity.packageManager)) {
            petMemberCenterViewModel.reqPetAppLaunchUrl()
          } else if (appData.apiList.webPetsAppStore.isBlank()) {
            PlayStoreLauncher.launchStoreAppByPackage(activity, "com.etipets.app")
          } else {
            EtLauncher.launchBrowser(activity, null, appData.apiList.webPetsAppStore)
          }
        }

        else -> Unit
      }
    }
  }

  fun trackPageScreen() {
    val activity = activity ?: return
    HitPvApiModel(logTag).hitPetMemberPage()
    val intent = activity.intent
    // The extra is removed after reading, so later calls from the tracker report the plain screen
    // name: a push launch is tracked as push action slash screen name once, then as the screen
    // name alone.
    val launchType = intent.getIntExtra("key_launch_type", 0)
    intent.removeExtra("key_launch_type")

    // launch type 1: opened from a push notification
    val screenName = if (launchType == EtConst.LAUNCH_TYPE_PUSH) {
      "${getString(R.string.ga_action_push)}/${getString(R.string.ga_screen_pet_member_center)}"
    } else {
      getString(R.string.ga_screen_pet_member_center)
    }

    GATracker.setCurrentScreen(activity, screenName)
  }

  internal fun checkTasksState() {
    // Asks the monitor to check task state, passing the first-login and profile task indexes.
    taskMonitor.checkState(EtPointConst.PET_TASK_INDEX_FIRST_LOGIN, EtPointConst.PET_TASK_INDEX_PROFILE)
  }

  private fun handleHeaderCardItemChanged(status: PetMemberCardView.Status) {
    // -1 when there is no adapter or no header card in the current list.
    val headerCardIndex = adapter?.findHeaderCardIndex() ?: -1
    if (headerCardIndex != -1) {
      val list = adapter?.list as? MutableList<IAdapterData> ?: return
      val headerCard = list.getOrNull(headerCardIndex) as? PetMemberCenterHeaderBean ?: return
      // Resubmits only when the status differs, by swapping a copy into the list; e.g. a list
      // whose header has a different status gets one copied header at the same index.
      if (headerCard.status != status) {
        // replace the headerCard to RecyclerView.Adapter
        list[headerCardIndex] = headerCard.copy(status = status)
        adapter?.submitList(list)
      }
    }
  }

  internal fun handlePetAppLaunchResult(result: IPetMemberCenterViewModel.PetAppLaunchReuslt) {
    val activity = activity ?: return
    // A non-blank URL opens as a deep link; a blank one means failure, reported with the
    // throwable's message, which may be null.
    if (!result.url.isBlank()) {
      EtLauncher.openDeepLink(activity, result.url, true)
    } else {
      val message = result.throwable?.message
      // The dialog shows only while resumed, and the previous one is dismissed first so at most
      // one is open.
      if (lifecycle.isAtLeastResumed()) {
        errorDialog?.dismiss()
        val dialog = ErrorMessageDialog(message).create(activity)
        errorDialog = dialog
        dialog?.show()
      }
    }
  }

  internal fun handleRewardResult(taskInfo: PointTaskInfoBean?) {
    val activity = activity ?: return
    // A null result means the reward request failed.
    if (taskInfo == null) {
      activity.showToast(getString(R.string.member_center_msg_get_reward_fail))
    } else {
      val taskIndex = EtPointUtils.petTaskIdToIndex(taskInfo.id)
      // An id that does not map to a pet task index ends here with no toast and no refresh.
      if (taskIndex != -1) {
        // After the task is marked notified, both points and task rows are fetched again so the
        // card and the list show the paid reward.
        taskMonitor.setTaskNotified(taskIndex)
        activity.showToast(getString(R.string.member_center_msg_get_reward_success))
        val viewModel = petMemberCenterViewModel
        viewModel.getPointInfo(false)
        viewModel.refreshTaskItems()
      }
    }
  }

  private fun refreshLoadingState(isLoading: Boolean) {
    (activity as? IActivityListenerGetter)?.iLoadingProgress?.run { if (isLoading) show() else hide() }
  }
}
