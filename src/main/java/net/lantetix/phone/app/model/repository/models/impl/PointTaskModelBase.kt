/*
 * Merges the server's point-task list with per-member states from ITaskStorage and the server's
 * rewarded list into memberTasks, which tasks, getTaskState and getTaskInfo read. Data flows from
 * update or setPointTasks, which store the list and expiry, through buildMemberTasks, which takes
 * each task's stored state or defaults to in progress. applyRewardedTasks then raises or lowers
 * states against the rewarded list, and saveMemberTasks writes everything back under the member's
 * user id. Subclasses supply completion checks, sort order, the log for rewarded tasks missing on
 * the server and optional lock hooks. All mutable state lives in plain vars, and the public
 * methods are marked for the main thread.
 */
package net.lantetix.phone.app.model.repository.models.impl

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.data.bean.StoredPointTasksBean
import net.lantetix.phone.app.model.data.bean.toStoredPointTask
import net.lantetix.phone.app.model.repository.models.IPointTaskModel
import net.lantetix.phone.app.model.repository.models.ITaskStorage
import net.lantetix.phone.common.constant.EtDefaultConst
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IMember
import net.lantetix.phone.module.DateTimeManager
import org.koin.core.component.KoinComponent

@StabilityInferred(parameters = 0)
abstract class PointTaskModelBase(
    private val taskStorage: ITaskStorage, private val member: IMember
) : IPointTaskModel, KoinComponent {

    /**
     * Written only by setPointTasks and saved with every saveMemberTasks call as the storage
     * expiry.
     */
    @get:MainThread
    final override var tasksExpiredTime: Long = 0L
        private set

    override var activate: Boolean = false

    /**
     * True while the rewarded list being applied is the first since start or logout. Newly
     * rewarded tasks then go straight to NOTIFIED instead of REWARDED.
     */
    var endStateIfRewarded: Boolean = false

    /**
     * Null until setRewardedTasks runs and again after logout; applyRewardedTasks does nothing
     * while it is null.
     */
    private var rewardedTasks: List<RewardedTaskBean>? = null
    var pointTasks: List<PointTaskInfoBean> = emptyList()

    var memberTasks = emptyList<MemberTaskBean>()

    /**
     * check task state as needed
     */
    open fun checkLockState() {}

    /**
     * check unlock state only for rewarded list
     */
    open fun checkUnlockState(taskId: String) {}

    abstract fun hasCompleteState(task: MemberTaskBean): Boolean

    abstract fun isTaskCompleted(task: MemberTaskBean): Boolean

    abstract fun logRewardedTaskNotOnServer()

    abstract fun List<MemberTaskBean>.sortTasks(): List<MemberTaskBean>

    open fun clearStoredExpiredTasks(): Boolean {
        return taskStorage.clearExpiredTasks()
    }

    private fun buildMemberTasks() {
        // Logged-out members get no stored states, so every task starts in progress.
        val storedTasks: List<StoredPointTasksBean.Task>? = when {
            member.isLogin -> taskStorage.getTasks(member.userId)
            else -> null
        }
        memberTasks = pointTasks.map { pointTask ->
            val tid = pointTask.id
            // If storage holds duplicate tids, the first match wins.
            val state = storedTasks?.firstOrNull { it.tid == tid }?.state ?: EtPointConst.TASK_STATE_IN_PROGRESS
            MemberTaskBean(pointTaskInfo = pointTask, state = state, rewardedTime = 0L)
        }.let { it.sortTasks() }
    }

    private fun applyRewardedTasks() {
        // Without a rewarded list, states from storage are left as they are and checkLockState is
        // not called.
        val rewarded = rewardedTasks ?: return
        memberTasks.forEach { memberTask ->
            val rewardedTask = rewarded.firstOrNull { it.id == memberTask.pointTaskInfo.id }
            // Tasks absent from the rewarded list get rewardedTime 0 even if they had one before.
            memberTask.rewardedTime = rewardedTask?.createTime ?: 0L
            if (rewardedTask != null) {
                // Only raises a state. A task already at or above REWARDED, such as NOTIFIED,
                // keeps it.
                if (memberTask.state < EtPointConst.TASK_STATE_REWARDED) {
                    memberTask.state = if (endStateIfRewarded) EtPointConst.TASK_STATE_NOTIFIED else EtPointConst.TASK_STATE_REWARDED
                }
            } else if (memberTask.state >= EtPointConst.TASK_STATE_REWARDED) {
                // stored as rewarded but missing from the server list
                logRewardedTaskNotOnServer()
                // Demotes the task to completed only when the subclass says it has a complete
                // state and is done; otherwise it goes back to in progress.
                memberTask.state = if (hasCompleteState(memberTask) && isTaskCompleted(memberTask)) EtPointConst.TASK_STATE_COMPLETED else EtPointConst.TASK_STATE_IN_PROGRESS
            }
        }
        checkLockState()
    }

    private fun saveMemberTasks() {
        taskStorage.setTasks(member.userId, memberTasks.map { it.toStoredPointTask() }, tasksExpiredTime)
    }

    fun findTask(tid: String): MemberTaskBean? {
        return memberTasks.firstOrNull { it.pointTaskInfo.id == tid }
    }

    @get:MainThread
    override val tasks: List<MemberTaskBean>
        get() {
            return memberTasks
        }

    /**
     * Takes the task list from the server: whether tasks are open, and the tasks, which expire at
     * the next time of day given by [PointTaskListBean.expireTime] (03:00 when unreadable).
     */
    @MainThread
    override fun update(bean: PointTaskListBean) {
        activate = bean.activate
        setPointTasks(bean.infoList, DateTimeManager.convertHourTimeToFutureDate(bean.expireTime,
            EtDefaultConst.INT_POINT_TASKS_EXPIRE_HOUR, EtDefaultConst.INT_POINT_TASKS_EXPIRE_MINUTE))
    }

    /**
     * Rebuilds the member tasks after the member changed (login, new member data): the states
     * stored for that member, then the rewarded list.
     */
    @MainThread
    fun updateMemberPointTaskList() {
        buildMemberTasks()
        // The rebuilt list is not saved here; storage changes only on the next save.
        if (member.isLogin) applyRewardedTasks()
    }

    @MainThread
    override fun clearExpiredTasks(): Boolean {
        return when {
            // When storage reports a clear, the tasks are rebuilt from what remains stored, the
            // rewarded list is reapplied for logged-in members, and the result is saved.
            clearStoredExpiredTasks() -> {
                // update tasks state
                buildMemberTasks()
                when {
                    member.isLogin -> applyRewardedTasks()
                    else -> Unit
                }
                saveMemberTasks()
                true
            }
            else -> false
        }
    }

    @MainThread
    override fun getRewardedTasks(): List<RewardedTaskBean>? {
        return rewardedTasks
    }

    @MainThread
    override fun getTaskInfo(tid: String): PointTaskInfoBean? {
        return findTask(tid)?.pointTaskInfo
    }

    @MainThread
    override fun getTaskState(tid: String): Int {
        return findTask(tid)?.state ?: EtPointConst.TASK_STATE_UNKNOWN
    }

    @MainThread
    override fun logout() {
        rewardedTasks = null
        endStateIfRewarded = false
        taskStorage.logout()
        // With the rewarded list gone and storage logged out, every task is rebuilt as in progress
        // for a logged-out member and then written back.
        buildMemberTasks()
        saveMemberTasks()
    }

    @MainThread
    override fun setRewardedTasks(list: List<RewardedTaskBean>) {
        // For example, on the first call after login this sets true and new rewards become
        // NOTIFIED, while a later call sets false and they become REWARDED.
        endStateIfRewarded = this.rewardedTasks == null

        this.rewardedTasks = list

        applyRewardedTasks()
        saveMemberTasks()
    }

    @MainThread
    override fun setTaskRewarded(tid: String, points: Int, rewardedTime: Long) {
        // An unknown tid changes and saves nothing.
        findTask(tid)?.apply {
            state = EtPointConst.TASK_STATE_REWARDED
            pointTaskInfo.rewards = points
            this.rewardedTime = rewardedTime
            checkUnlockState(tid)
            saveMemberTasks()
        }
    }

    @MainThread
    override fun setTaskState(tid: String, state: Int, syncStorage: Boolean) {
        findTask(tid)?.apply {
            this.state = state
            // With syncStorage false the new state lives only in memory until the next save.
            if (syncStorage) saveMemberTasks()
        }
    }

    @MainThread
    override fun setPointTasks(list: List<PointTaskInfoBean>, expiredTime: Long) {
        // Computed before tasksExpiredTime is overwritten; the lists are compared by element
        // equality.
        val update = expiredTime != tasksExpiredTime || this.pointTasks != list

        tasksExpiredTime = expiredTime
        // Runs on every call, even when nothing changed; its result is ignored here.
        clearStoredExpiredTasks()

        // Same list and same expiry: the method stops here and member tasks keep their current
        // states.
        if (!update) return

        this.pointTasks = list

        // NOTE: member tasks expire only if task data is updated
        buildMemberTasks()
        // For logged-out members the rebuilt list stays in memory only.
        if (member.isLogin) saveMemberTasks()
    }

    @MainThread
    override fun setTaskRewarded(tid: String, rewardedTime: Long) {
        // Same as the other overload but leaves the task's rewards unchanged.
        findTask(tid)?.apply {
            state = EtPointConst.TASK_STATE_REWARDED
            this.rewardedTime = rewardedTime
            checkUnlockState(tid)
            saveMemberTasks()
        }
    }

}
