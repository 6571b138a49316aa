/*
 * Shows a list of point tasks in a RecyclerView and routes each tap to login, to claiming rewards,
 * or to the task's action page. onCreate reads the task type and list from the launching intent
 * and sets the title. It then takes a view model from the subclass and wires its LiveData to the
 * adapter, a snackbar and the progress indicator before asking it to load the list. Subclasses
 * supply the view model, task monitor, analytics calls, login entry and id-to-index mapping. A
 * return from login is recorded in onActivityResult and acted on in onPostResume, which leaves the
 * screen once the member is logged in.
 */
package net.lantetix.phone.app.view.activity

import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IMember
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PointTaskListHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

abstract class PointTaskListBaseActivity : BaseActivity() {

    /** 是否等待login回傳結果 */
    private var awaitingLoginResult = false
    /**
     * Set in onCreate from createViewModel and null before that, so every use goes through a safe
     * call.
     */
    var pointTaskListViewModel: IPointTaskListViewModel? = null

    /**
     * Payload read from the intent extra in onCreate: taskType chooses the title and whether
     * expiry is observed, and list seeds taskList.
     */
    @Parcelize
    class EntryArgs(val taskType: Int, val list: List<MemberTaskBean>) : Parcelable

    val logTag: String = this::class.java.simpleName

    // 0: 新手任務, 1: 每日任務
    var taskType: Int = 0

    private var adapter: MemberCenterAdapter? = null

    /**
     * Built by the subclass on first access; handleTaskClickEvent looks up task info by id through
     * it.
     */
    val taskMonitor: ITaskMonitor by lazy { createTaskMonitor() }

    val hitPvApiModel: IHitPvApiModel by lazy { PointTaskMonitorLambda(this, 0).invoke() as IHitPvApiModel }

    var taskList = listOf<MemberTaskBean>()

    val ga4Helper: Ga4PointTaskListHelper by lazy { Ga4PointTaskListHelper() }

    abstract val member: IMember

    private val itemClickListener = object : IMemberCenterClickEventListener {
        override fun onClick(event: MemberCenterClickEvent) {
            // Taps that arrive while the activity is below RESUMED are dropped, so no login or
            // task page is launched from a paused or stopped screen.
            if (!lifecycle.isAtLeastResumed()) {
                return
            }

            run {
                // Only TaskItem events are handled; anything else is logged, and return@run leaves
                // just the run block.
                if (event !is TaskItem) {
                    Log.w(logTag, "[itemClickListener] Please handle this event if you need!!!, $event")
                    return@run
                }

                // A task that needs member authority sends a member who is not logged in to login
                // instead of running it, with separate click analytics for each path.
                if (event.needMemberAuthority && !member.isLogin) {
                    Log.d(logTag, "[itemClickListener] request login, $event")
                    event.sendGaClickToLogin()
                    enterLoginPage()
                } else {
                    event.sendGaClickToEvent()
                    handleTaskClickEvent(event)
                }
            }
        }
    }

    abstract fun createViewModel(): IPointTaskListViewModel

    abstract fun createTaskMonitor(): ITaskMonitor

    // 依照個別狀況自行 hitPv
    abstract fun hitPv()

    // 依照個別狀況自行送ga
    abstract fun TaskItem.sendGaClickToLogin()
    abstract fun enterLoginPage()
    abstract fun TaskItem.sendGaClickToEvent()

    // 由子類決定不同行為
    abstract fun taskIdToIndex(taskId: String): Int

    /**
     * Example: tapping a task in TASK_STATE_COMPLETED whose id maps to index 2 asks the view model
     * for its rewards, while an id that maps to -1 does nothing. Any other state opens the task's
     * actionUrl. An id that taskMonitor does not know ends the method before either branch.
     */
    open fun handleTaskClickEvent(event: TaskItem) {
        val taskId = event.id
        val taskInfo = taskMonitor.getTaskInfo(taskId) ?: return
        val vm = pointTaskListViewModel
        if (event.taskState == EtPointConst.TASK_STATE_COMPLETED) {
            // 要領點數
            val taskIndex = taskIdToIndex(event.id)
            if (taskIndex != -1) {
                vm?.getRewards(taskInfo)
            }
        } else {
            // 正常轉到任務點擊頁
            EtLauncher.gotoTaskActionPage(
                this,
                taskInfo.actionUrl,
                member.isLogin)
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            // Any taskType other than TASK_TYPE_ONETIME gets the daily title, so this must run
            // after onCreate has read taskType from the intent.
            if (taskType == EtPointConst.TASK_TYPE_ONETIME) {
                it.setTitle(getString(R.string.member_center_new_task))
            } else {
                it.setTitle(getString(R.string.member_center_daily_task))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 先記下此flag，留待onPostResume處理
        when (requestCode) {
            // Both login request codes only set the flag and skip super; every other code goes to
            // super.
            EtConst.REQUEST_CODE_LOGIN_MEMBER -> awaitingLoginResult = true
            EtConst.REQUEST_CODE_PET_LOGIN_MEMBER -> awaitingLoginResult = true
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_point_task_list)

        // Without the extra, the current default taskType (0) and an empty list are used.
        val entryArgs: EntryArgs = intent.getParcelableExtra(
            "net.lantetix.ETstar.EntryArgs") ?: EntryArgs(taskType, emptyList())
        taskType = entryArgs.taskType
        taskList = entryArgs.list

        initActionBar()

        val viewModel = createViewModel().apply {
            // LiveData delivers to these observers only once the activity is started, and by then
            // the adapter below has been assigned; null values are skipped.
            mainList.observe(this@PointTaskListBaseActivity, Observer {
                it ?: return@Observer
                adapter?.submitList(it)
            })
            rewardedTaskInfo.observe(this@PointTaskListBaseActivity, Observer {
                it ?: return@Observer

                Snackbar.make(findViewById<View>(android.R.id.content), getString(R.string.point_dlg_task_reward_msg, it.rewards), Snackbar.LENGTH_LONG).show()
            })
            loadingState.observe(this@PointTaskListBaseActivity, Observer {
                it ?: return@Observer

                if (it) {
                    iLoadingProgress.show()
                } else {
                    iLoadingProgress.hide()
                }
            })

            // Expiry is watched only for daily tasks, and onDestroy removes this observer under
            // the same condition.
            if (taskType == EtPointConst.TASK_TYPE_DAILY) {
                taskExpired.observe(this@PointTaskListBaseActivity, Observer {
                    refreshExpiredTaskState()
                })
            }
        }

        this.pointTaskListViewModel = viewModel

        findViewById<RecyclerView>(R.id.main_list).let { recyclerView ->
            recyclerView.layoutManager = EtLinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView.addItemDecoration(EtItemDecoration().apply {
                val edgeSpacing = resources.getDimension(R.dimen.common_m4)
                setEdgeSpacing(0f, edgeSpacing, 0f, edgeSpacing)
                setItemSpacing(resources.getDimension(R.dimen.common_m4))
            })

            recyclerView.adapter = MemberCenterAdapter(
                EtImageLoader.with(this),
                lifecycle
            ).apply {
                expendDetails = true
                this.itemClickListener = this@PointTaskListBaseActivity.itemClickListener
                // isPetPoint is true only when this instance is a PetPointTaskListActivity.
                this.isPetPoint = this@PointTaskListBaseActivity is PetPointTaskListActivity
            }.also { adapter ->
                this.adapter = adapter
            }
        }
        // Loading starts only after the observers and the adapter exist; the subclass then reports
        // the page view.
        pointTaskListViewModel?.initList()
        hitPv()
    }

    // 任務過期時重新整理列表
    internal fun refreshExpiredTaskState() {
        // Reloads the list through the view model, which is what the daily taskExpired observer
        // triggers.
        pointTaskListViewModel?.refreshList()
    }

    override fun onDestroy() {
        super.onDestroy()
        pointTaskListViewModel?.apply {
            mainList.removeObservers(this@PointTaskListBaseActivity)
            rewardedTaskInfo.removeObservers(this@PointTaskListBaseActivity)
            loadingState.removeObservers(this@PointTaskListBaseActivity)
            if (taskType == EtPointConst.TASK_TYPE_DAILY) {
                taskExpired.removeObservers(this@PointTaskListBaseActivity)
            }
        }
        // The click listener is detached and the list emptied before the adapter reference is
        // dropped, so the adapter no longer holds this activity's listener.
        adapter?.apply {
            itemClickListener = null
        }
        adapter?.submitList(emptyList())
        adapter = null
    }

    /**
     * Runs after onResume, so the flag set in onActivityResult, which Android delivers before
     * resume, is checked on a resumed activity.
     */
    override fun onPostResume() {
        super.onPostResume()
        // 已登入則返回上一頁，否則清除等待狀態
        if (awaitingLoginResult) {
            // After a login round trip, a logged-in member leaves this screen through the action
            // bar's back handling. Otherwise the flag is cleared so the next resume does nothing.
            if (member.isLogin) {
                iActionBar.onBackPressed()
            } else {
                awaitingLoginResult = false
            }
        }
    }
}
