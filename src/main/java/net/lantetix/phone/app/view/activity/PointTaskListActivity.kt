/*
 * Shows the general member task list by filling in the hooks of PointTaskListBaseActivity with an
 * injected IEtMemberX, a TaskMonitor and a PointTaskListViewModel. A tapped TaskItem is resolved
 * to task info through the monitor. The task state then decides whether the view model claims
 * rewards, the screen returns a result to its caller, or the task's action page opens. Analytics
 * go to both classic GA paths and GA4, split by one-time and daily task types.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PointTaskListViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 成員任務清單頁面
 *
 */
class PointTaskListActivity : PointTaskListBaseActivity() {

    /**
     * Resolved lazily from Koin on first access.
     */
    override val member: IEtMemberX by inject()

    override fun taskIdToIndex(taskId: String): Int {
        // Ids that are not numeric map to -1. For example, "1010" gives 1010 and "abc" gives -1,
        // and -1 blocks the reward claim in handleTaskClickEvent.
        return taskId.toIntOrNull() ?: -1
    }

    override fun createTaskMonitor(): ITaskMonitor {
        // The monitor and the view model share a parameter holder type and differ only in the
        // second argument, 0 here and 1 below.
        return get<TaskMonitor>(parameters = PointTaskParamsLambda(this, 0))
    }

    override fun createViewModel(): IPointTaskListViewModel {
        return getViewModel<PointTaskListViewModel>(parameters = PointTaskParamsLambda(this, 1))
    }

    override fun handleTaskClickEvent(event: TaskItem) {
        // A tap is ignored entirely when the monitor has no info for the id.
        val taskInfo = taskMonitor.getTaskInfo(event.id) ?: return

        when (event.taskState) {
            EtPointConst.TASK_STATE_LOCK -> {
                // do nothing
            }
            EtPointConst.TASK_STATE_COMPLETED -> {
                val taskIndex = taskIdToIndex(event.id)
                // Rewards are requested only for ids that parse as numbers. The view model is
                // nullable, so the call is skipped when it is absent.
                if (taskIndex != -1) {
                    pointTaskListViewModel?.getRewards(taskInfo)
                }
            }
            else -> {
                // Id "1010" does not open an action page. It marks this activity's own intent,
                // returns it as RESULT_OK and closes the screen. setResult must run before
                // onActionBackPressed so the caller receives the flag.
                if (event.id == "1010") {
                    //  點擊綁定 ET Mall 項目
                    intent.putExtra("net.lantetix.ETstar.GoToBindEtMall", true)
                    setResult(Activity.RESULT_OK, intent)
                    onActionBackPressed()
                } else {
                    // Any state other than locked or completed opens the task's action URL,
                    // passing whether the member is logged in.
                    EtLauncher.gotoTaskActionPage(this, taskInfo.actionUrl, member.isLogin)
                }
            }
        }
    }

    /**
     * Sends the not-logged-in click to both the GA path and GA4. A task without monitor info
     * returns before anything is sent, and unknown types are only logged.
     */
    override fun TaskItem.sendGaClickToLogin() {
        when (taskType) {
            EtPointConst.TASK_TYPE_ONETIME -> {
                val taskInfo = taskMonitor.getTaskInfo(id) ?: return
                GATracker.easySend(
                    GaUtils.buildPath(
                        getString(R.string.ga_new_task),
                        taskInfo.title,
                        getString(R.string.ga_go_task_not_login)
                    )
                )
                ga4Helper.logEventNewTaskListFinishNotLogin(taskInfo.title)
            }
            EtPointConst.TASK_TYPE_DAILY -> {
                val taskInfo = taskMonitor.getTaskInfo(id) ?: return
                GATracker.easySend(
                    GaUtils.buildPath(
                        getString(R.string.ga_daily_task),
                        taskInfo.title,
                        getString(R.string.ga_go_task_not_login)
                    )
                )
                ga4Helper.logEventDailyTaskListFinishNotLogin(taskInfo.title)
            }
            else -> {
                Log.d(logTag, "[sendGaClickToLogin] TaskItem -> unknown task type $taskType")
            }
        }
    }

    override fun TaskItem.sendGaClickToEvent() {
        // Chooses the GA label. Completed gives the collect label. Unknown or in-progress tasks
        // get the go label at the initial percent, no label at the completed percent (an
        // inconsistent pair that is logged), and the continue label at any other percent. Every
        // other state gives null, and a null label returns early so nothing is sent.
        val eventLabel = when (taskState) {
            EtPointConst.TASK_STATE_COMPLETED -> getString(R.string.ga_member_center_collect)
            EtPointConst.TASK_STATE_UNKNOWN,
            EtPointConst.TASK_STATE_IN_PROGRESS -> when (percentComplete) {
                EtPointConst.TASK_PROGRESS_PERCENT_INIT -> getString(R.string.ga_go_task)
                EtPointConst.TASK_PROGRESS_PERCENT_COMPLETED -> {
                    Log.d(
                        logTag,
                        "[sendGaClickToEvent] TaskItem -> wrong state $taskState or percent $percentComplete"
                    )
                    null
                }
                else -> getString(R.string.ga_member_center_continue_task_process)
            }
            else -> null
        } ?: return

        // Unlike the other handlers, missing task info does not stop here. A null title still goes
        // into the GA path, and GA4 logging is gated by ifParamIsValid.
        val taskInfo = taskMonitor.getTaskInfo(id)
        val taskTitle = taskInfo?.title

        when (taskType) {
            EtPointConst.TASK_TYPE_ONETIME -> {
                GATracker.easySend(
                    GaUtils.buildPath(
                        getString(R.string.ga_new_task),
                        taskTitle,
                        eventLabel
                    )
                )
                taskTitle.ifParamIsValid("taskTitle") { t ->
                    ga4Helper.logEventNewTaskList(
                        taskName = t,
                        taskState = taskState
                    )
                }
            }
            EtPointConst.TASK_TYPE_DAILY -> {
                GATracker.easySend(
                    GaUtils.buildPath(
                        getString(R.string.ga_daily_task),
                        taskTitle,
                        eventLabel
                    )
                )
                // Daily GA4 events also carry percentComplete, while one-time events send only the
                // name and state.
                taskTitle.ifParamIsValid("taskTitle") { t ->
                    ga4Helper.logEventDailyTaskList(
                        taskName = t,
                        taskState = taskState,
                        percentComplete = percentComplete
                    )
                }
            }
            else -> {
                Log.d(logTag, "[sendGaClickToEvent] TaskItem -> unknown task type $taskType")
            }
        }
    }

    override fun hitPv() {
        // The GA screen name depends on taskType. For an unknown type no GA screen is set, but GA4
        // still logs with the raw taskType.
        hitPvApiModel.hitMemberPage()
        //  GA 紀錄
        val gaScreen = when (taskType) {
            EtPointConst.TASK_TYPE_ONETIME -> getString(R.string.ga_new_task_list)
            EtPointConst.TASK_TYPE_DAILY -> getString(R.string.ga_daily_task_list)
            else -> {
                Log.d(logTag, "[hitPv] unknown task type $taskType")
                null
            }
        }
        gaScreen?.let {
            GATracker.setCurrentScreen(this, gaScreen)
        }
        ga4Helper.logScreenPointTaskList(this, taskType)
    }

    override fun enterLoginPage() {
        val launchIntent =
            EtIntent.createMemberLaunchIntent(this, 0)
        // Uses the ordinary member login request code, not the pet one.
        startActivityForResultWithoutException(logTag, launchIntent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
    }

    companion object {

        /**
         * 建立 [PointTaskListActivity] 的 Intent
         *
         * @param context Context
         * @param args EntryArgs 參數
         */
        fun newIntent(context: Context, args: EntryArgs): Intent {
            val intent = Intent(context, PointTaskListActivity::class.java)
            // Uses the same EntryArgs extra key as PetPointTaskListActivity.newIntent.
            intent.putExtra("net.lantetix.ETstar.EntryArgs", args)
            return intent
        }
    }
}
