/*
 * Implements the task monitor for the pet member programme by reading and writing task states in
 * the point-task model, which moves a task through states 0 to 3. checkState promotes eligible
 * state-0 tasks to completed and reports them, or reports state-2 tasks again, to the single
 * registered listener. setTaskRewarded and setTaskNotified move the state further on. When the
 * member is logged out or the model is inactive, progress reads as Init and the state-changing
 * calls do nothing. News reading is not tracked here: the read count is zero and no article is
 * ever read.
 */
package net.lantetix.phone.module

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.models.IPointTaskModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.helper.TaskCompletionHelper
import net.lantetix.phone.utils.EtPointUtils

/**
 * 萌寵家族任務監聽
 *
 */
internal class PetMemberTaskMonitor(
    logTag: String,
    private val petMember: IEtPetMember,
    private val petMemberPointTaskModel: IPointTaskModel
) : ITaskMonitor {

    /**
     * Only one listener is held. Setting a new one replaces the old one, and null silences
     * notifications.
     */
    private var stateChangedListener: ITaskMonitor.IStateChangedListener? = null
    override val newsReadCount: Int
        get() = 0
    private val logger: EtLogDelegate.IFixedTagLog =
        EtLogDelegate.create(EtStringUtils.appendTags(logTag, PetMemberTaskMonitor::class.java.simpleName))

    private val isAvailable: Boolean
        get() = petMember.isLogin && petMemberPointTaskModel.activate

    override fun setStateChangedListener(listener: ITaskMonitor.IStateChangedListener?) {
        stateChangedListener = listener
    }

    override fun getTaskState(taskId: String): Int {
        return petMemberPointTaskModel.getTaskState(taskId)
    }

    override fun getTaskInfo(taskId: String): PointTaskInfoBean? {
        return petMemberPointTaskModel.getTaskInfo(taskId)
    }

    override fun getTaskDependencyTitle(taskId: String): String? = null

    override fun getTaskProgress(taskId: String): ITaskMonitor.TaskProgress {
        if (!isAvailable) {
            return ITaskMonitor.TaskProgress.Init()
        }
        val state = petMemberPointTaskModel.getTaskState(taskId)
        return when {
            // Any state from 1 upward counts as done with value 1, so state 3, for example, gives
            // Completed(1).
            state >= 1 -> ITaskMonitor.TaskProgress.Completed(1)
            else -> ITaskMonitor.TaskProgress.Init()
        }
    }

    override fun setTaskNotified(taskIndex: Int) {
        if (!isAvailable) {
            return
        }
        // An index that maps to no task id is ignored.
        val taskId = EtPointUtils.petTaskIndexToId(taskIndex) ?: return
        logger.d("[setTaskNotified] taskIndex: $taskIndex")
        val taskState = petMemberPointTaskModel.getTaskState(taskId)
        // 狀態: 0 初始, 1 已完成, 2 已計點, 3 已通知
        if (taskState < 3) {
            // For example, state 1 gets a reward timestamp and then becomes 3, state 2 goes
            // straight to 3, and state 3 is left alone. No listener is notified on this path.
            if (taskState < 2) {
                // 任務未計點，一併補上計點
                petMemberPointTaskModel.setTaskRewarded(taskId, DateTimeManager.getCurrentTimeInMillis())
            }
            petMemberPointTaskModel.setTaskState(taskId, 3)
        }
    }

    /**
     * 設置指定任務的點數是否已計算完成
     *
     * @param taskIndex 任務代號
     * @param gainPoint 增加的點數
     */
    override fun setTaskRewarded(taskIndex: Int, gainPoint: Int) {
        if (!isAvailable) {
            return
        }
        val taskId = EtPointUtils.petTaskIndexToId(taskIndex) ?: return
        logger.d("[setTaskRewarded] taskIndex: $taskIndex")
        val taskState = petMemberPointTaskModel.getTaskState(taskId)
        // A task already at 2 or 3 is not rewarded again, so only the first call notifies
        // onStateRewarded.
        if (taskState < 2) {
            petMemberPointTaskModel.setTaskRewarded(taskId, gainPoint, DateTimeManager.getCurrentTimeInMillis())
            notifyTaskState(taskIndex, 2, taskId)
        }
    }

    override fun isNewsRead(newsId: Long): Boolean {
        return false
    }

    /**
     * 記錄新聞事件是否已達標
     *
     * @param newsId 新聞事件ID
     */
    override fun markNewsRead(newsId: Long) {
        // Do nothing
    }

    private fun notifyTaskState(taskIndex: Int, state: Int, taskId: String) {
        val listener = stateChangedListener ?: return
        // Nothing is reported when the model has no task info for the id.
        val taskInfo = petMemberPointTaskModel.getTaskInfo(taskId) ?: return
        when (state) {
            1 ->
                listener.onStateCompleted(listOf(ITaskMonitor.TaskCompletedInfo(taskIndex, taskId, taskInfo)))
            2 ->
                listener.onStateRewarded(taskIndex, taskInfo)
            else -> {
                // no op
            }
        }
    }

    override fun checkState(vararg taskIndexes: Int) {
        if (!isAvailable) {
            return
        }
        val completedInfoList = mutableListOf<ITaskMonitor.TaskCompletedInfo>()
        for (taskIndex in taskIndexes) {
            val taskId = EtPointUtils.petTaskIndexToId(taskIndex) ?: continue
            val taskState = petMemberPointTaskModel.getTaskState(taskId)
            logger.d("[checkState] tid: $taskId, before state: $taskState")
            // States 1 and 3 fall to the else branch and produce no notification.
            when (taskState) {
                0 -> {
                    var state = taskState
                    val completed: Boolean
                    // Only indexes 1 and 2 have completion rules, and any other index stays at
                    // state 0.
                    when (taskIndex) {
                        1 -> // 萌寵家族註冊
                            completed = petMember.isLogin
                        2 -> // 會員資料已完成
                            completed = TaskCompletionHelper.isPetMemberProfileCompleted(petMember)
                        else -> completed = false
                    }
                    if (completed) {
                        state = 1
                        petMemberPointTaskModel.setTaskState(taskId, state)
                    }
                    // Each newly completed task is reported at once as a one-element
                    // onStateCompleted call.
                    if (state == 1) {
                        notifyTaskState(taskIndex, state, taskId)
                    }
                }
                2 -> {
                    // 已計點，補送計點通知
                    notifyTaskState(taskIndex, 2, taskId)
                }
                else -> {
                    // 任務已完成，不需處理
                }
            }
        }
        if (completedInfoList.isNotEmpty()) {
            stateChangedListener?.onStateCompleted(completedInfoList)
        }
    }
}
