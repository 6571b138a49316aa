/*
 * Runs the member center screen: a list whose content comes from MemberCenterViewModel and whose
 * item clicks open web pages, task lists, login screens, reward requests and analytics events.
 * onCreate builds the adapter with its click and request listeners and keeps it until onDestroy.
 * onActivityCreated subscribes to the view model's LiveData and starts the first load, and
 * onViewCreated attaches the adapter and registers with the TaskMonitor. Screens opened for a
 * result continue their flow in onActivityResult. The mall binding flow is tracked in
 * mallBoundState, and skipResumeRefresh lets one onResume skip the point refresh.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackRunner
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.kotlin.extension.showDownloadedResult
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.BenefitShopItem
import net.lantetix.phone.app.model.state.HeaderAvatar
import net.lantetix.phone.app.model.state.HeaderNickname
import net.lantetix.phone.app.model.state.HeaderPoint
import net.lantetix.phone.app.model.state.HeaderPointIcon
import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.MemberCenterRequestEvent
import net.lantetix.phone.app.model.state.PetAreaItem
import net.lantetix.phone.app.model.state.PointTreasureItem
import net.lantetix.phone.app.model.state.RealTime
import net.lantetix.phone.app.model.state.ReloadRedeemItems
import net.lantetix.phone.app.model.state.ShopItem
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.app.model.state.ViewAllBenefitShop
import net.lantetix.phone.app.model.state.ViewAllDailyTask
import net.lantetix.phone.app.model.state.ViewAllNewTask
import net.lantetix.phone.app.model.state.ViewAllPointShop
import net.lantetix.phone.app.model.state.ViewAllRedeemItems
import net.lantetix.phone.app.model.state.ViewRedeemItem
import net.lantetix.phone.app.view.activity.EtMyPointsActivity
import net.lantetix.phone.app.view.activity.PointTaskListActivity
import net.lantetix.phone.app.view.activity.PointTaskListBaseActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.EtBreakLineHelper
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.setUpOptionMenu
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberCenterHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.interfaces.IMemberCenterEventListener
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterAdapter
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import net.lantetix.phone.widget.recyclerview.utils.PLPointChanged
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Objects

/**
 * Implements IStateChangedListener so the TaskMonitor can report rewarded and completed tasks. The
 * listener is registered at the end of onViewCreated and removed in onDestroyView, so callbacks
 * only arrive while a view exists.
 */
class MemberCenterFragment : Fragment(), ITaskMonitor.IStateChangedListener {

    companion object {
        /**
         * Opens the item info page for a shop or benefit item in WebViewActivity, with the cover
         * ad disabled and a close button shown. buildPointItemInfoUrl must return a non-null URL,
         * because the !! throws otherwise.
         */
        private fun openPointItem(
            activity: Activity,
            itemId: String,
            isEtmallItem: Boolean
        ) {
            val intent = Intent(activity, WebViewActivity::class.java)

            val url = EtApiUtils.buildPointItemInfoUrl(itemId)
            val args = WebViewActivity.BundleBuilder.with(url!!)
                .setDisableCoverAd(true)
                .setShowCloseButton(true)
            // Only shop items (isEtmallItem true) carry the page-view request tag. Benefit shop
            // items open the same page without it.
            if (isEtmallItem) {
                args.setPvReqTag("hit_member_page")
            }
            intent.putExtras(args.build())
            activity.startActivity(intent)
        }

        /**
         * Lives in the companion, so it takes the fragment explicitly to read strings and
         * ga4Helper. It sends the legacy path member center / more / block and the GA4 block-more
         * event, and block is the section title from the click event.
         */
        private fun logBlockMoreClick(fragment: MemberCenterFragment, block: String) {
            val path = GaUtils.buildPath(
                fragment.getString(R.string.ga_member_center),
                fragment.getString(R.string.ga_more),
                block
            )
            GATracker.easySend(path)
            fragment.ga4Helper.logEventBlockMoreBtn(block)
        }
    }

    /**
     * Shared tag passed to the TaskMonitor, the page-hit model and every
     * startActivityForResultWithoutException call.
     */
    internal val logTag = "MemberCenterFragment"

    /**
     * Koin builds the monitor with logTag as its parameter. memberViewModel receives this same
     * property, so the fragment and the view model work with one monitor.
     */
    internal val taskMonitor: TaskMonitor by inject { parametersOf(logTag) }

    private val rewardViewModel: RewardViewModel by viewModel()

    /**
     * The first access of memberViewModel also resolves taskMonitor through parametersOf.
     */
    internal val memberViewModel: MemberCenterViewModel by viewModel { parametersOf(taskMonitor) }

    internal val appData: IEtAppData by inject()

    internal val memberX: IEtMemberX by inject()

    private val petMember: IEtPetMember by inject()

    // task id of the ETmall binding task
    private val mallTaskId = "1010"

    /**
     * Created in onCreate and set to null in onDestroy, so it outlives each view and is reattached
     * to every new RecyclerView. All uses go through ?., so calls after onDestroy do nothing.
     */
    private var adapter: MemberCenterAdapter? = null
    /**
     * Holds the last state passed to handleMallBoundState. isMemberBoundEtMallObserver reads it to
     * tell whether a negative answer arrived right after web binding.
     */
    private var mallBoundState: EtMallBoundState = EtMallAccountNotExist(false, false)
    /**
     * View-scoped: created in onViewCreated and destroyed and cleared in onDestroyView.
     */
    private var taskRewardHelper: EtTaskRewardHelper? = null

    /**
     * Set after returning from the profile login or from web binding, so the next onResume skips
     * getPointData. onPause clears it, so at most one resume is skipped.
     */
    private var skipResumeRefresh = false

    /**
     * Used to defer loading-state refreshes to a later turn of the main looper instead of running
     * them inside the observer callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    internal val ga4Helper: Ga4MemberCenterHelper by lazy { Ga4MemberCenterHelper() }

    /**
     * Drops clicks unless the lifecycle is at least resumed, and drops them when no activity is
     * attached. Items that need member authority go to the login flow while the user is logged
     * out. Example: a TaskItem with needMemberAuthority clicked while logged out goes to
     * handleClickToLogin.
     */
    private val itemClickListener = object : IMemberCenterClickEventListener {
        override fun onClick(event: MemberCenterClickEvent) {
            if (!lifecycle.isAtLeastResumed()) return

            val activity = activity ?: return
            if (event.needMemberAuthority && !memberX.isLogin) {
                handleClickToLogin(activity, event)
            } else {
                handleClickToEvent(activity, event)
            }
        }
    }

    /**
     * Handles a click once login is settled. Each branch logs its analytics where it does so, then
     * opens a page or asks the view model for work. Event types without a branch are ignored.
     */
    private fun handleClickToEvent(activity: FragmentActivity, event: MemberCenterClickEvent) {
        when (event) {
            // Avatar and nickname clicks behave the same: log, then open the member screen built
            // with argument 2. onActivityResult uses the same intent after the profile login.
            HeaderAvatar -> {
                sendGaClickToEvent(event)
                val intent =
                    EtIntent.createMemberLaunchIntent(activity, 2)
                startActivity(intent)
            }
            HeaderNickname -> {
                sendGaClickToEvent(event)
                val intent =
                    EtIntent.createMemberLaunchIntent(activity, 2)
                startActivity(intent)
            }
            // Opens the mall history URL, which does nothing when that URL is blank.
            HeaderPointIcon -> {
                sendGaClickToEvent(event)
                openEtMallHistory()
            }
            is HeaderPoint -> {
                sendGaClickToEvent(event)
                // Nothing happens while the point is loading. needReload is checked before the
                // invalid-bound case, and opening the history page is the fallback.
                if (!event.isLoading()) {
                    if (event.needReload()) {
                        memberViewModel.reloadPointInfo()
                    } else if (event.isEtmallInvalidBound()) {
                        // In the invalid-bound case, opens a contact request whose text is the
                        // mail subject followed directly by the invalid-bound code string.
                        this.activity?.let {
                            val mailSubject = getString(R.string.mail_subject)
                            val content =
                                getString(R.string.member_center_invalid_etmall_bound_code)
                            val subjectAndContent = mailSubject + content
                            ContactLauncher.contactUs(it, subjectAndContent)
                        }
                    } else {
                        openEtMallHistory()
                    }
                }
            }
            ViewAllNewTask -> {
                sendGaClickToEvent(event)
                openTaskList(0)
            }
            is TaskItem -> {
                // Tasks the monitor does not know are ignored, and no analytics are sent for them.
                taskMonitor.getTaskInfo(event.id)
                    ?.also { task ->
                        sendGaClickToEvent(event, task.type, task.title)

                        // The mall binding task ignores taskState and goes straight into the
                        // binding flow. The state is chosen by whether the member already has a
                        // mall account; otherwise EtMallAccountNotExist(false, true) is used, as
                        // after the task list returns with the binding extra.
                        if (task.id == mallTaskId) {
                            handleMallBoundState(
                                if (memberX.isEtmallAccountExist) {
                                    EtMallAccountExist
                                } else {
                                    EtMallAccountNotExist(false, true)
                                }
                            )
                        } else {
                            // State -2 does nothing, state 1 requests the reward, and every other
                            // state opens the task's action page.
                            when (event.taskState) {
                                -2 -> {
                                    // finished task: no action
                                }
                                1 -> {
                                    // The reward is only requested when the id parses as an Int.
                                    // For example, "42" passes and a non-numeric id is ignored
                                    // silently.
                                    event.id.toIntOrNull()?.also {
                                        memberViewModel.getRewards(task)
                                    }
                                }
                                else -> {
                                    // Opens the task's action URL and passes the login flag along.
                                    EtLauncher.gotoTaskActionPage(
                                        activity,
                                        task.actionUrl,
                                        memberX.isLogin
                                    )
                                }
                            }
                        }
                    }
            }
            is PointTreasureItem -> {
                // Builds the legacy analytics label by joining two strings with "-" instead of
                // using GaUtils.buildPath.
                GATracker.easySend(
                    getString(R.string.ga_member_center) + "-" +
                        getString(R.string.ga_point_treasure_activity)
                )
                ga4Helper.logEventTreasure()
                // Opens the treasure URL as a point list page in which anchors open new pages,
                // with the cover ad disabled.
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtras(
                    WebViewActivity.BundleBuilder.with(event.url)
                        .setIsPointListPage(true)
                        .setNewWebPageByAnchorType(true)
                        .setDisableCoverAd(true)
                        .build()
                )
                activity.startActivity(intent)
            }
            // The daily list is opened with 1, and ViewAllNewTask uses 0. openTaskList turns these
            // into the task lists it hands over.
            ViewAllDailyTask -> {
                sendGaClickToEvent(event)
                openTaskList(1)
            }
            is ViewAllPointShop -> {
                // The point shop view-all page gets the page-view tag (isPvHit true), and the
                // benefit shop page below does not.
                sendGaClickToEvent(event)
                openWebPage(event.url, event.title, true)
            }
            is ViewAllBenefitShop -> {
                sendGaClickToEvent(event)
                openWebPage(event.url, event.title, false)
            }
            is ShopItem -> {
                openPointItem(activity, event.id, true)
            }
            is BenefitShopItem -> {
                openPointItem(activity, event.id, false)
            }
            is RealTime -> {
                // Real-time items open their URL with the builder's default options.
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtras(WebViewActivity.BundleBuilder.with(event.url).build())
                activity.startActivity(intent)
            }
            ViewAllRedeemItems -> {
                sendGaClickToEvent(event)
                // Opens the points screen only while an activity is attached.
                this.activity?.also {
                    startActivity(EtMyPointsActivity.newIntent(it))
                }
            }
            is PetAreaItem -> {
                // Logs, then opens the pet app store URL from the API list in a browser.
                GATracker.easySend(
                    getString(R.string.ga_member_center) + "-" +
                        getString(R.string.ga_pet_area)
                )
                this.activity?.also {
                    EtLauncher.launchBrowser(
                        it,
                        null,
                        appData.apiList.webPetsAppStore
                    )
                }
            }
            ReloadRedeemItems -> {
                // Asks the view model to fetch the redeem items again, passing true.
                memberViewModel.getRedeemItems(true)
            }
            is ViewRedeemItem -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                // Adds the winner id as the pointCommodity_winner_id query parameter to the
                // exchange item info URL. appendQueryParams must return non-null, because the !!
                // below throws otherwise.
                val params = hashMapOf(
                    "pointCommodity_winner_id" to event.id
                )
                val url = EtApiUtils.appendQueryParams(
                    appData.apiList.webExchangeItemInfo,
                    params
                )
                intent.putExtras(
                    WebViewActivity.BundleBuilder.with(url!!)
                        .setDisableCoverAd(true)
                        .build()
                )
                startActivity(intent)
            }
            else -> Unit
        }
    }

    /**
     * Builds one login intent (argument 0, empty callback) and reuses it in every branch. The
     * request code decides what onActivityResult does after login. Avatar and nickname use the
     * profile code, which opens the profile after login. Most others use
     * REQUEST_CODE_LOGIN_MEMBER, which reloads point info. Types that fall into the empty else do
     * nothing, for example ViewAllPointShop, RealTime and PetAreaItem.
     */
    private fun handleClickToLogin(activity: FragmentActivity, event: MemberCenterClickEvent) {
        Objects.toString(event)
        val intent = EtIntent.createMemberLaunchIntent(activity, 0) { }
        when (event) {
            HeaderAvatar -> {
                sendGaClickToLogin(event)
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER_BEFORE_VIEW_PROFILE)
            }
            HeaderNickname -> {
                sendGaClickToLogin(event)
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER_BEFORE_VIEW_PROFILE)
            }
            is HeaderPoint, HeaderPointIcon -> {
                sendGaClickToLogin(event)
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
            }
            // Starts the login without logging an analytics event first, unlike the header and
            // item branches.
            ViewAllNewTask -> {
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
            }
            is TaskItem -> {
                sendGaClickToLogin(event)
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
            }
            // The daily task list opens even while logged out, with no login screen.
            ViewAllDailyTask -> {
                openTaskList(1)
            }
            is ShopItem -> {
                sendGaClickToLogin(event)
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
            }
            is BenefitShopItem -> {
                sendGaClickToLogin(event)
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
            }
            // The redeem events open the login screen without any analytics.
            ViewAllRedeemItems,
            ReloadRedeemItems,
            is ViewRedeemItem -> {
                startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
            }
            else -> {
            }
        }
    }

    /**
     * Selects the rows that get the daily-task spacing: a row of view type 4, or a row of type 2
     * directly followed by one of type 4. Example: types [2, 4, 5] give true for positions 0 and 1
     * and false for 2. With no adapter both types are null and the result is false.
     */
    private fun isDailyTaskListType(position: Int): Boolean {
        val type = adapter?.getItemViewType(position)
        val nextType = adapter?.getItemViewType(position + 1)

        val isTaskTitle =
            if (type == null || type != 4) {
                false
            } else {
                true
            }

        val isRedeemTitleBeforeTaskTitle =
            if (type == null || type != 2) {
                false
            } else {
                nextType != null && nextType == 4
            }

        return isTaskTitle || isRedeemTitleBeforeTaskTitle
    }

    /**
     * Rows of view type 7 get zero vertical spacing in onViewCreated.
     */
    private fun isRealTimeType(position: Int): Boolean {
        val type = adapter?.getItemViewType(position)
        return type == 7
    }

    /**
     * Applies update to every MemberCenterHeaderBean in the list, not only the first, and notifies
     * each at its index with the payload. This lets the adapter rebind that row partially instead
     * of replacing the whole list.
     */
    private fun notifyHeaderDataChanged(payload: EtPayload, update: (IAdapterData) -> Unit) {
        adapter?.list?.forEachIndexed { index, item ->
            if (item is MemberCenterHeaderBean) {
                update(item)
                adapter?.notifyItemChanged(index, payload)
            }
        }
    }

    /**
     * Null emissions are ignored. Without a payload the list is simply submitted. With a payload,
     * the list goes through the two-argument overload with false, and then every row from 0 to
     * itemCount is told to rebind with that payload.
     */
    private val mainListObserver = Observer<IMemberCenterViewModel.ListChanging?> {
        if (it == null) return@Observer

        adapter?.also { listAdapter ->
            if (it.payload == null) {
                listAdapter.submitList(it.list)
            } else {
                listAdapter.submitList(it.list, false)
                listAdapter.notifyItemRangeChanged(0, listAdapter.itemCount, it.payload)
            }
        }
    }

    /**
     * Writes the new point total into the header beans and notifies them with PLPointChanged, so
     * only the point part of the header rebinds.
     */
    private val pointInfoObserver = Observer<PointInfoBean> {
        if (it == null) return@Observer
        val payload = PLPointChanged
        notifyHeaderDataChanged(payload) { member ->
            (member as? MemberCenterHeaderBean)?.point = it.points
        }
    }

    /**
     * Fires when the view model asks for the task states to be checked again.
     */
    private val checkCompletedStatesObserver = Observer<Unit> {
        checkTasksState()
    }

    /**
     * Expired tasks refresh the task items with argument 1, the same value the daily list is
     * opened with.
     */
    private val taskExpiredObserver = Observer<Unit> {
        refreshExpiredTaskState()
    }

    private fun refreshExpiredTaskState() {
        memberViewModel.refreshTaskItems(1)
    }

    /**
     * Null emissions are ignored. Other values are passed on as the force flag.
     */
    private val loadingStateObserver = Observer<Boolean> {
        if (it == null) return@Observer
        refreshLoadingState(it)
    }

    private fun refreshLoadingState(force: Boolean) {
        // Posting to mainHandler runs the CallbackRunner on a later main-looper turn rather than
        // inside the LiveData callback.
        mainHandler.post(CallbackRunner(this, force, 5))
    }

    /**
     * true leads to EtMallAccountExist. For false, the first EtMallAccountNotExist argument is
     * false only when the previous state was AfterWebEtMallBinding. This way a negative answer
     * that arrives right after web binding is built differently from one at any other time, and
     * the second argument is always false here.
     */
    private val isMemberBoundEtMallObserver = Observer<Boolean> {
        if (it == null) return@Observer
        handleMallBoundState(
            if (it) {
                EtMallAccountExist
            } else {
                EtMallAccountNotExist(mallBoundState != AfterWebEtMallBinding, false)
            }
        )
    }

    /**
     * Does nothing without an attached activity or when the view model's history URL is blank.
     */
    private fun openEtMallHistory() {
        val activity = activity ?: return
        memberViewModel.etMallHistoryUrl
            .takeUnless { it.isBlank() }
            ?.also {
                EtLauncher.launchBrowser(
                    activity,
                    null,
                    it
                )
            }
    }

    /**
     * Picks oneTimeTasks only when taskType equals TASK_TYPE_ONETIME, and dailyTasks for every
     * other value. The list opens for a result, so a return carrying the binding extra can
     * continue the mall binding flow.
     */
    private fun openTaskList(taskType: Int) {
        val activity = activity ?: return
        val tasks = if (taskType == EtPointConst.TASK_TYPE_ONETIME) {
            memberViewModel.oneTimeTasks
        } else {
            memberViewModel.dailyTasks
        }
        val args = PointTaskListBaseActivity.EntryArgs(taskType, tasks)
        val intent = PointTaskListActivity.newIntent(activity, args)
        startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_BACK_FROM_TASK_LIST)
    }

    private fun handleMallBoundState(state: EtMallBoundState) {
        // The state is stored before any action, so later observer emissions compare against it
        // even if this method returns early.
        mallBoundState = state

        when (state) {
            is EtMallAccountExist -> {
                // Requests the binding task reward only while the member is not yet marked as
                // bound, and only if the monitor knows the task.
                if (!memberX.isEtmallBound) {
                    taskMonitor.getTaskInfo(mallTaskId)
                        ?.also { task ->
                            memberViewModel.getRewards(task)
                        }
                }
            }
            is EtMallAccountNotExist -> {
                val taskState = taskMonitor.getTaskState(mallTaskId)
                // The binding flow continues only while the task state is below 2, so for example
                // 0 or 1 pass and 2 or higher do nothing. A member info check takes priority over
                // opening the web binding page.
                if (taskState < 2) {
                    if (state.checkMemberInfo) {
                        memberViewModel.requestMemberInfo()
                    } else if (state.needToWebBinding) {
                        // Without an attached activity the method stops here, after mallBoundState
                        // has already been updated.
                        val activity = activity ?: return
                        taskMonitor.getTaskInfo(mallTaskId)
                            ?.also { task ->
                                EtLauncher.gotoTaskActionPage(
                                    activity,
                                    task.actionUrl,
                                    memberX.isLogin,
                                    task.title,
                                    EtMallBoundIntentHandler(this)
                                )
                            }
                    }
                }
            }
            is AfterWebEtMallBinding -> {
                // After web binding, member info is fetched again. Its answer returns through
                // isEtMallAccountExist to isMemberBoundEtMallObserver.
                memberViewModel.requestMemberInfo()
            }
            else -> Unit
        }
    }

    // Requests a temp code when logged in, otherwise optionally opens the member sign-in page
    private fun checkLoginAndGetTempCode(launchSignInNeeded: Boolean) {
        val activity = activity ?: return
        if (memberX.isLogin) {
            memberViewModel.requestTempCode()
        } else if (launchSignInNeeded) {
            val intent = EtIntent.createMemberLaunchIntent(
                activity,
                0
            )
            // After login, the REQUEST_CODE_LOGIN_MEMBER_AND_TEMP_CODE branch of onActivityResult
            // requests the temp code and reloads point info, but only if the login succeeded.
            startActivityForResultWithoutException(
                logTag,
                intent,
                EtConst.REQUEST_CODE_LOGIN_MEMBER_AND_TEMP_CODE
            )
        } else {
            // Neither logged in nor asked to sign in, so the view model is told the member is not
            // logged in.
            memberViewModel.setMemberNotLogin()
        }
    }

    // Requests a pet temp code when the pet member is logged in, otherwise opens the pet sign-in page
    private fun checkPetLoginAndGetTempCode() {
        val activity = activity ?: return
        if (!petMember.isLogin) {
            // After the pet login screen returns, onActivityResult requests the pet temp code only
            // if the pet member is then logged in.
            val args = PetMemberLoginActivity.EntryArgs(true)
            val intent = PetMemberLoginActivity.newIntent(activity, args)
            startActivityForResultWithoutException(
                logTag,
                intent,
                EtConst.REQUEST_CODE_PET_LOGIN_MEMBER_AND_TEMP_CODE
            )
        } else {
            memberViewModel.requestPetTempCode()
        }
    }

    /**
     * Handles requests raised by list items. Single-instance events are matched with ==, and
     * SaveToPhotos is matched by type because it carries file data. RequestTempCode never opens
     * the sign-in page and RequestMemberLoginAndTempCode does. Any other event is ignored.
     */
    private val eventListener = object : IMemberCenterEventListener {
        override fun onEvent(event: MemberCenterRequestEvent) {
            when {
                event == MemberCenterRequestEvent.RequestTempCode -> {
                    checkLoginAndGetTempCode(false)
                }
                event == MemberCenterRequestEvent.RequestMemberLoginAndTempCode -> {
                    checkLoginAndGetTempCode(true)
                }
                event == MemberCenterRequestEvent.RequestPetMemberLoginAndTempCode -> {
                    checkPetLoginAndGetTempCode()
                }
                event is MemberCenterRequestEvent.SaveToPhotos -> {
                    // savePhotosHelper is lateinit, set in onCreate. Its result comes back through
                    // the callback given there.
                    savePhotosHelper.downloadToDownloads(
                        event.fileName,
                        event.mimeType,
                        event.fileUrl
                    )
                }
            }
        }
    }

    /**
     * Records one member page view: the page hit through HitPvApiModel, then the legacy screen and
     * the GA4 screen event. It returns early when no activity is attached.
     */
    internal fun reportScreenMemberCenter() {
        val activity = activity ?: return

        HitPvApiModel(logTag).hitMemberPage()
        val gaScreen = getString(R.string.ga_member_center)
        GATracker.setCurrentScreen(activity, gaScreen)
        ga4Helper.logScreenMemberCenter(activity)
    }

    /**
     * Asks the monitor to re-check six task indices. Rewards or completions found this way come
     * back through onStateRewarded and onStateCompleted.
     */
    private fun checkTasksState() {
        taskMonitor.checkState(
            EtPointConst.TASK_INDEX_PHONE_VERIFICATION,
            EtPointConst.TASK_INDEX_PROFILE,
            EtPointConst.TASK_INDEX_CONTACT,
            EtPointConst.TASK_INDEX_LOGIN,
            EtPointConst.TASK_INDEX_READ_NEWS,
            EtPointConst.TASK_INDEX_SHARE
        )
    }

    /**
     * lateinit: set in onCreate and released in onDestroy. Reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var breakLineHelper: EtBreakLineHelper

    private lateinit var savePhotosHelper: SavePhotosHelper

    /**
     * Builds the parts that live as long as the fragment: the helpers and the adapter, which gets
     * the click listener, the request listener and the line-break helper. The screen is also
     * reported here, once per fragment instance rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()

        breakLineHelper = EtBreakLineHelper(activity)
        adapter = MemberCenterAdapter(EtImageLoader.with(this), lifecycle).apply {
            this.itemClickListener = this@MemberCenterFragment.itemClickListener
            this.breakLineHelper = this@MemberCenterFragment.breakLineHelper
            itemEventListener = eventListener
        }

        // The local activity from requireActivity shadows the property inside this callback, so
        // the result is shown on the activity captured in onCreate. The view model is also told
        // the outcome.
        savePhotosHelper = SavePhotosHelper(this, object : SavePhotosHelper.SavePhotosCallback {
            override fun onSavePhotosResult(isSuccess: Boolean) {
                activity?.showDownloadedResult(isSuccess)
                memberViewModel.setSavePhotoResult(isSuccess)
            }
        })

        reportScreenMemberCenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_member_center, container, false)
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they are removed with the view and added
     * again for the next one. initPointInfo and initMainList run after the subscriptions are in
     * place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.also { activity ->
            memberViewModel.let { viewModel ->
                val lifecycleOwner = viewLifecycleOwner
                viewModel.pointInfo.observe(lifecycleOwner, pointInfoObserver)
                viewModel.mainList.observe(lifecycleOwner, mainListObserver)
                // A new MemberCenterRewardObserver is created for each view and holds the
                // activity, the fragment and the view model.
                viewModel.rewardedTaskInfo.observe(
                    lifecycleOwner,
                    MemberCenterRewardObserver(
                        activity,
                        this,
                        viewModel
                    )
                )
                viewModel.loadingState.observe(lifecycleOwner, loadingStateObserver)
                viewModel.checkTaskState.observe(lifecycleOwner, checkCompletedStatesObserver)
                viewModel.isEtMallAccountExist.observe(
                    lifecycleOwner,
                    isMemberBoundEtMallObserver
                )
                viewModel.taskExpired.observe(lifecycleOwner, taskExpiredObserver)

                viewModel.initPointInfo()
                viewModel.initMainList()
            }
            rewardViewModel.also { viewModel ->
                viewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
                    override fun onRewarded(
                        taskIndex: Int,
                        rewards: Int
                    ) {
                        // The reward is recorded in the monitor first, so the refreshed task items
                        // see it. The binding task refreshes with no argument. Any other task
                        // refreshes only its own type, found by using the index as the id (index 7
                        // becomes "7"), and unknown tasks refresh nothing.
                        taskMonitor.setTaskRewarded(taskIndex, rewards)
                        if (taskIndex == EtPointConst.TASK_INDEX_BIND_ETMALL) {
                            memberViewModel.refreshTaskItems()
                        } else {
                            taskMonitor.getTaskInfo(taskIndex.toString())
                                ?.also { task ->
                                    memberViewModel.refreshTaskItems(task.type)
                                }
                        }
                    }
                })

                // Fetches point info again once the reward requests are all finished.
                viewModel.allRequestFinished.observe(viewLifecycleOwner, Observer {
                    // to refresh points after all requests are finished
                    memberViewModel.requestPointInfo()
                })
            }
        }
    }

    /**
     * Installs the options menu and sets up the list's spacing, layout manager and adapter. Then
     * it creates the reward helper and only after that registers for task monitor callbacks,
     * because onStateRewarded drops its data while taskRewardHelper is null.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val activity = requireActivity()
        setUpOptionMenu(activity, MemberCenterMenuProvider(this))

        // Both values read common_m4, so the bottom edge spacing equals the spacing between items.
        val listEdgeSpacingBottom = resources.getDimension(R.dimen.common_m4)
        val listItemSpacing = resources.getDimension(R.dimen.common_m4)
        view.findViewById<RecyclerView>(R.id.list).also {
            it.addItemDecoration(
                EtItemDecoration().apply {
                    // Only the bottom edge gets spacing, and the top and both sides stay at zero.
                    setEdgeSpacing(0f, 0f, 0f, listEdgeSpacingBottom)
                    setItemSpacing(listItemSpacing)
                    setDividerColor(it.context.getColorById(android.R.color.transparent))
                    customItemSpacingCallback = (object :
                            EtItemDecoration.ISpecificItemSpacingCallback {
                            override fun getItemSpacing(
                                position: Int,
                                defaultSpacing: EtItemDecoration.ItemSpacing
                            ): EtItemDecoration.ItemSpacing {
                                // The callback changes the default spacing object it is given and
                                // returns that object. The daily-task check comes first, so a row
                                // matching both checks gets the daily-task spacing.
                                return when {
                                    isDailyTaskListType(position) -> {
                                        defaultSpacing.verticalSpacing = resources.getDimension(
                                            R.dimen.member_center_daily_task_item_spacing
                                        )
                                        defaultSpacing
                                    }

                                    isRealTimeType(position) -> {
                                        defaultSpacing.verticalSpacing = 0f
                                        defaultSpacing
                                    }

                                    else -> defaultSpacing
                                }
                            }
                        })
                }
            )
            it.layoutManager = EtLinearLayoutManager(
                view.context,
                RecyclerView.VERTICAL,
                false
            )
            // The adapter created in onCreate is attached to this new RecyclerView.
            it.adapter = adapter
        }

        taskRewardHelper = EtTaskRewardHelper(taskMonitor)
            .apply { createView(view.context) }
        taskMonitor.setStateChangedListener(this)
    }

    /**
     * Tears down the view-scoped parts: the reward helper, the real-time items and redeem items in
     * the view model, the reward callback and the monitor listener. The next onViewCreated and
     * onActivityCreated set them up again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        taskRewardHelper?.also {
            it.destroyView()
        }
        taskRewardHelper = null

        memberViewModel.also {
            it.resetRealTimes()
            it.clearRedeemItems()
        }
        rewardViewModel.setOnRewardedCallback(null)

        taskMonitor.setStateChangedListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The tracker is removed from the application only while an activity is attached.
        activity?.let { activity ->
            activityTracker?.also { tracker ->
                activity.application?.let {
                    if (it is IActivityTrackerSetter) {
                        it.removeTrackers(tracker)
                    }
                }
            }
            activityTracker = null
        }

        // Releases the helpers created in onCreate and empties the adapter before dropping it.
        breakLineHelper.release()
        savePhotosHelper.release()

        adapter?.submitList(emptyList())
        adapter = null
    }

    /**
     * Created on the first onPause and registered with the application when it implements
     * IActivityTrackerSetter. The null check in onPause keeps a second one from being added.
     */
    private var activityTracker: ActivityTrackerListener? = null

    /**
     * Refreshes point data unless a result handler asked to skip this once. Then it shows any
     * pending task rewards through the helper.
     */
    override fun onResume() {
        super.onResume()
        if (!skipResumeRefresh) {
            memberViewModel.getPointData()
        }

        taskRewardHelper?.show(activity, lifecycle)
    }

    /**
     * Clearing the flag here limits the skip to the single resume that follows the result that set
     * it.
     */
    override fun onPause() {
        super.onPause()
        skipResumeRefresh = false
        activity?.also {
            if (activityTracker == null) {
                val tracker = ActivityTrackerListener(this)
                it.application?.let { app ->
                    if (app is IActivityTrackerSetter) {
                        app.addTrackers(tracker)
                    }
                }
                activityTracker = tracker
            }
        }
    }

    /**
     * Queues the rewarded task in the helper, then asks it to show for the current activity and
     * lifecycle.
     */
    override fun onStateRewarded(
        taskIndex: Int,
        taskInfo: PointTaskInfoBean
    ) {
        taskRewardHelper?.addTaskInfo(taskIndex, taskInfo)
        taskRewardHelper?.show(activity, lifecycle)
    }

    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // Forwards the completed tasks to rewardViewModel to request their rewards.
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    /**
     * resultCode is not consulted. Each branch checks login state or the returned data directly.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Without a context the result is ignored.
        val context = context ?: return

        when (requestCode) {
            EtConst.REQUEST_CODE_LOGIN_MEMBER -> {
                memberViewModel.initPointInfo()
            }
            // Example: a logged-out user taps the avatar, logs in and returns. Here the profile is
            // opened, skipResumeRefresh is set so the resume that follows skips getPointData, and
            // point info is reloaded instead.
            EtConst.REQUEST_CODE_LOGIN_MEMBER_BEFORE_VIEW_PROFILE -> {
                if (memberX.isLogin) {
                    val intent = EtIntent.createMemberLaunchIntent(
                        context,
                        2
                    )
                    startActivity(intent)
                    skipResumeRefresh = true
                    memberViewModel.initPointInfo()
                }
            }
            EtConst.REQUEST_CODE_BACK_FROM_TASK_LIST -> {
                // Only a return carrying the GoToBindEtMall boolean extra set to true starts the
                // binding flow. It chooses the same state that a click on the binding task would
                // choose.
                if (activity != null && data != null) {
                    if (data.getBooleanExtra(
                            "net.lantetix.ETstar.GoToBindEtMall",
                            false
                        )
                    ) {
                        handleMallBoundState(
                            if (memberX.isEtmallAccountExist) {
                                EtMallAccountExist
                            } else {
                                EtMallAccountNotExist(false, true)
                            }
                        )
                    }
                }
            }
            // Returning from web binding records AfterWebEtMallBinding, which requests member
            // info. The next resume then skips its point refresh.
            EtConst.REQUEST_CODE_BOUND_TO_ETMALL -> {
                handleMallBoundState(AfterWebEtMallBinding)
                skipResumeRefresh = true
            }
            EtConst.REQUEST_CODE_LOGIN_MEMBER_AND_TEMP_CODE -> {
                if (memberX.isLogin) {
                    memberViewModel.requestTempCode()
                    memberViewModel.initPointInfo()
                }
            }
            EtConst.REQUEST_CODE_PET_LOGIN_MEMBER_AND_TEMP_CODE -> {
                if (petMember.isLogin) memberViewModel.requestPetTempCode()
            }
        }
    }

    /**
     * Opens a point-list web page in which anchors open new pages, the cover ad is disabled and
     * the back action returns to the previous page. isPvHit adds the page-view request tag.
     */
    private fun openWebPage(
        url: String,
        title: String?,
        isPvHit: Boolean
    ) {
        val intent = Intent(activity, WebViewActivity::class.java)
        val args = WebViewActivity.BundleBuilder
            .with(url)
            .setIsPointListPage(true)
            .setNewWebPageByAnchorType(true)
            .setDisableCoverAd(true)
            .setActionBackToPrevious(true)
        // Without a title the page shows the web page's own title.
        title?.let { args.setTitle(it) }
        if (isPvHit) {
            args.setPvReqTag("hit_member_page")
        }
        intent.putExtras(args.build())
        startActivity(intent)
    }

    /**
     * taskType and taskTitle are only read for TaskItem events.
     */
    private fun sendGaClickToEvent(
        event: MemberCenterClickEvent,
        taskType: Int? = null,
        taskTitle: String? = null
    ) {
        when (event) {
            is HeaderAvatar -> {
                val item = getString(R.string.ga_member_center_avatar_had_login)
                GATracker.easySend(item)
                ga4Helper.logEventPictureLogin()
            }
            is HeaderNickname -> {
                val item = getString(R.string.ga_member_center_nickname_had_login)
                GATracker.easySend(item)
                ga4Helper.logEventIDLogin()
            }
            is HeaderPoint, HeaderPointIcon -> {
                val item = getString(R.string.ga_member_center_etmall_coin_had_login)
                GATracker.easySend(item)
                ga4Helper.logEventPointLogin()
            }
            is ViewAllNewTask -> {
                val path =
                    GaUtils.buildPath(
                        getString(R.string.ga_member_center_new_task),
                        getString(R.string.ga_all)
                    )
                GATracker.easySend(path)
                ga4Helper.logEventNewTaskAll()
            }
            is ViewAllDailyTask -> {
                val path =
                    GaUtils.buildPath(
                        getString(R.string.ga_member_center_daily_task),
                        getString(R.string.ga_all)
                    )
                GATracker.easySend(path)
                ga4Helper.logEventDailyTaskAll()
            }
            is ViewAllPointShop -> {
                logBlockMoreClick(this, event.title)
            }
            is ViewAllBenefitShop -> {
                logBlockMoreClick(this, event.title)
            }
            is TaskItem -> {
                // States -1 and 0 map to the "go" label at 0 percent, to the "continue" label for
                // any other percent except 100, and to null at 100 percent. State 1 gives the
                // collect label and any other state gives null. Example: state 0 at 40 percent
                // logs "continue", while a null action logs nothing.
                val action =
                    when (event.taskState) {
                        -1, 0 -> {
                            when (event.percentComplete) {
                                0 -> {
                                    getString(R.string.ga_go_task)
                                }
                                100 -> {
                                    "[sendGaClickToEvent] TaskItem -> wrong state " +
                                        "${event.taskState} or percent ${event.percentComplete}"
                                    null
                                }
                                else -> {
                                    getString(R.string.ga_member_center_continue_task_process)
                                }
                            }
                        }
                        1 -> {
                            getString(R.string.ga_member_center_collect)
                        }
                        else -> null
                    }
                if (action == null) return

                // Type 0 is logged under the new-task path and type 1 under the daily-task path.
                // Any other type sends nothing.
                when (taskType) {
                    0 -> {
                        val path =
                            GaUtils.buildPath(
                                getString(R.string.ga_member_center_new_task),
                                taskTitle,
                                action
                            )
                        GATracker.easySend(path)
                        // The legacy path is sent above in any case. The GA4 event goes through
                        // ifParamIsValid with the title.
                        taskTitle.ifParamIsValid("taskTitle") { title ->
                            ga4Helper.logEventNewTaskFinish(title, event)
                        }
                    }
                    1 -> {
                        val path =
                            GaUtils.buildPath(
                                getString(R.string.ga_member_center_daily_task),
                                taskTitle,
                                action
                            )
                        GATracker.easySend(path)
                        taskTitle.ifParamIsValid("taskTitle") { title ->
                            ga4Helper.logEventDailyTaskFinish(title, event)
                        }
                    }
                    else -> {
                        "[sendGaClickToEvent] TaskItem -> unknown task type $taskType"
                    }
                }
            }
            ViewAllRedeemItems -> {
                val item = getString(R.string.ga_member_center_view_all_redeem)
                GATracker.easySend(item)
                ga4Helper.logEventCouponAll()
            }
            else -> Unit
        }
    }

    /**
     * Logs a click made before login. Header and task items send events, and the listed view-all,
     * shop and redeem types send nothing.
     */
    private fun sendGaClickToLogin(event: MemberCenterClickEvent) {
        when (event) {
            is HeaderAvatar -> {
                val item = getString(R.string.ga_member_center_avatar_not_login)
                GATracker.easySend(item)
                ga4Helper.logEventPictureNotLogin()
            }
            is HeaderNickname -> {
                val item = getString(R.string.ga_member_center_nickname_not_login)
                GATracker.easySend(item)
                ga4Helper.logEventIdNotLogin()
            }
            is HeaderPoint, HeaderPointIcon -> {
                val item = getString(R.string.ga_member_center_etmall_coin_not_login)
                GATracker.easySend(item)
                ga4Helper.logEventPointNotLogin()
            }
            is TaskItem -> {
                // A task the monitor does not know sends nothing, and an unknown task type also
                // sends nothing.
                taskMonitor.getTaskInfo(event.id)
                    ?.also { task ->
                        when (task.type) {
                            0 -> {
                                val path =
                                    GaUtils.buildPath(
                                        getString(R.string.ga_member_center_new_task),
                                        task.title,
                                        getString(R.string.ga_go_task_not_login)
                                    )
                                GATracker.easySend(path)
                                ga4Helper.logEventNewTaskFinishNotLogin(task.title)
                            }
                            1 -> {
                                val path =
                                    GaUtils.buildPath(
                                        getString(R.string.ga_member_center_daily_task),
                                        task.title,
                                        getString(R.string.ga_go_task_not_login)
                                    )
                                GATracker.easySend(path)
                                ga4Helper.logEventDailyTaskFinishNotLogin(task.title)
                            }
                            else -> {
                                "[sendGaClickToLogin] TaskItem -> unknown task type ${task.type}"
                            }
                        }
                    }
            }
            is ViewAllNewTask,
            is ViewAllDailyTask,
            is ViewAllPointShop,
            is ViewAllRedeemItems,
            is ShopItem,
            is BenefitShopItem,
            is ViewRedeemItem,
            is ReloadRedeemItems -> Unit
            else -> Unit
        }
    }
}
