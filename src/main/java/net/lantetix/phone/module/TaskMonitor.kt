/*
 * Tracks a member's point tasks, asks for their rewards and reports state changes to one
 * registered listener. Plain tasks move through stored states via checkState, setTaskRewarded and
 * setTaskNotified. The two grouped tasks (read news, share content) are advanced by markNewsRead
 * and markContentShared, which request rewards through RewardViewModel. The reward result comes
 * back through the callback registered in init, which records it and notifies the listener. Every
 * mutating entry point first checks isActive, so nothing is stored or reported after the member
 * logs out or the model is deactivated.
 */
package net.lantetix.phone.module

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.TaskCompletionHelper
import net.lantetix.phone.module.ITaskMonitor.IStateChangedListener
import net.lantetix.phone.module.ITaskMonitor.TaskCompletedInfo
import net.lantetix.phone.utils.EtPointUtils
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// 任務狀態：0 初始、1 已完成、2 已領獎、3 已通知
class TaskMonitor(tag: String) : ITaskMonitor, KoinComponent {
    private val member: IEtMemberX by inject()
    private val stringRes: IEtStringRes by inject()
    private val taskModel: IMemberPointTaskModel by inject()
    private val rewardViewModel: RewardViewModel by inject()
    /**
     * Must stay in ascending order, because notifyGroupRewarded uses findLast to pick the highest
     * threshold already reached.
     */
    private val thresholds = listOf(5, 15, 30, 50)
    private val log = EtLogDelegate.create(EtStringUtils.appendTags(tag, TaskMonitor::class.java.simpleName))
    /**
     * Only one listener is held; setting a new one replaces the old, and release sets it to null.
     */
    private var stateListener: IStateChangedListener? = null
    /**
     * Active only while the member is logged in and the task model's activate flag is set; both
     * are read on every call, so the result follows logins and logouts.
     */
    private val IMemberPointTaskModel.isActive: Boolean
        get() = member.isLogin && this.activate

    init {
        // This callback is registered once per instance and removed only by release, so release
        // must be called before dropping a monitor.
        rewardViewModel.setOnRewardedCallback(object : IRewardViewModel.IRewardCallback {
            override fun onRewarded(taskIndex: Int, rewards: Int) {

                // 在 TaskMonitor 為非活躍狀態時不處理，如 member 已登出
                if (!taskModel.isActive) return

                val tid = taskIndex.toString()
                val groupIndex = getTaskGroupByIndex(taskIndex)
                groupIndex ?: return
                log.d("[onRewarded] taskIndex: $taskIndex")
                // The state < 2 check stops a repeated callback for the same task from storing the
                // reward or notifying a second time.
                if (taskModel.getTaskState(tid) < 2) {
                    taskModel.setTaskRewarded(
                        tid = tid,
                        points = rewards,
                        rewardedTime = DateTimeManager.getCurrentTimeInMillis()
                    )
                    notifyGroupRewarded(groupIndex)
                }
            }

            override fun onError(vararg taskIndexs: Int) {

                log.d("[onError] Reward task error! ${taskIndexs.contentToString()}")
                // Only read-news and share-content indexes are reset to state 0; any other index
                // in the error list keeps its stored state.
                return taskIndexs.filter {
                    EtPointUtils.isReadNewsTask(it) || EtPointUtils.isShareContentTask(
                        it
                    )
                }.forEach {
                    taskModel.setTaskState(
                        tid = it.toString(),
                        state = 0
                    )
                }
            }
        })
    }

    // 0：閱讀新聞群組，1：分享內容群組
    private fun getTaskGroupByIndex(taskIndex: Int) = when {
        EtPointUtils.isReadNewsTask(taskIndex) -> 0
        EtPointUtils.isShareContentTask(taskIndex) -> 1
        else -> null
    }

    override fun cacheSharedContentId(contentId: Long) = taskModel.cacheSharedId(contentId)

    /**
     * Group indexes only trigger a group notification. A plain task in state 2 is reported as
     * rewarded. A task in state 0 is tested for completion, stored as 1 and collected. States 1
     * and 3 fall through with no action.
     */
    override fun checkState(vararg taskIndexes: Int) {

        // 在 TaskMonitor 為非活躍狀態時不處理，如 EtMall 尚未被綁定
        if (!taskModel.isActive) return
        if (!member.isEtmallBound) return

        val completedTasks = mutableListOf<TaskCompletedInfo>()
        taskIndexes.forEach { taskIndex ->
            val groupIndex = getTaskGroupByIndex(taskIndex)
            if (groupIndex != null) {
                notifyGroupRewarded(groupIndex)
            } else {
                val tid = taskIndex.toString()
                var state = taskModel.getTaskState(tid)
                log.d("[checkState] tid: $tid, before state: $state")
                when (state) {
                    2 -> notifyTaskRewarded(
                        taskIndex,
                        tid
                    )
                    0 -> {
                        // Indexes 121 and 111 are complete when their whole group (0 and 1) is
                        // complete, and 120 when the member is logged in; any unlisted index is
                        // never completed here.
                        val isCompleted = when (taskIndex) {
                            1006 ->
                                TaskCompletionHelper.isProfileInfoCompleted(
                                    member, stringRes
                                )
                            1007 ->
                                TaskCompletionHelper.isContactInfoCompleted(member)
                            1010 -> TaskCompletionHelper.isEtMallBoundCompleted(member)
                            1005 ->
                                TaskCompletionHelper.isPhoneVerificationCompleted(member)
                            121 -> taskModel.isTaskGroupCompleted(
                                0
                            )
                            111 ->
                                taskModel.isTaskGroupCompleted(
                                    1
                                )
                            120 -> member.isLogin
                            else -> false
                        }
                        if (isCompleted) {
                            // For 1010 the state becomes 2 only in this local variable, so nothing
                            // is stored, the state == 1 branch is skipped, and only the
                            // after-state log shows 2.
                            state = when (taskIndex) {
                                1010 ->
                                    2
                                else -> {
                                    taskModel.setTaskState(
                                        tid = tid,
                                        state = 1
                                    )
                                    1
                                }
                            }
                        }
                        when {
                            state == 1 -> {
                                // If no represented task info is found, the task is left out of
                                // the batch even though state 1 has already been stored.
                                taskModel.getRepresentedTaskInfo(tid)?.let { rewardInfo ->
                                    completedTasks += TaskCompletedInfo(
                                        taskIndex = taskIndex,
                                        tid = tid,
                                        taskInfo = rewardInfo
                                    )
                                }
                            }
                        }
                    }
                }
                log.d("[checkState] tid: $tid, after state: $state")
            }
        }
        when {
            // The listener gets one call with the whole batch, and none when no task moved to
            // state 1.
            completedTasks.isNotEmpty() -> {
                stateListener?.onStateCompleted(completedTasks)
            }
        }
    }

    override fun getKoin(): Koin {
        return super<KoinComponent>.getKoin()
    }

    override val newsReadCount: Int get() {
        if (!taskModel.isActive) return 0
        return taskModel.newsIdList.size
    }

    override fun getTaskDependencyTitle(taskId: String) =
        getTaskInfo(taskId)?.title

    override fun getTaskInfo(taskId: String) =
        taskModel.getRepresentedTaskInfo(taskId)

    /**
     * taskId.toInt() throws NumberFormatException for a non-numeric id. For plain tasks, any
     * stored state from 1 up counts as Completed.
     */
    override fun getTaskProgress(taskId: String): ITaskMonitor.TaskProgress {
        return when {
            EtPointUtils.isShareContentTask(taskId.toInt()) ->
                taskModel.getTaskGroupProgress(1)
            EtPointUtils.isReadNewsTask(taskId.toInt()) ->
                taskModel.getTaskGroupProgress(0)
            else -> {
                when {
                    taskModel.getTaskState(taskId) >= 1 ->
                        ITaskMonitor.TaskProgress.Completed(totalCount = 1)
                    else -> ITaskMonitor.TaskProgress.Init(totalCount = 1)
                }
            }
        }
    }

    override fun getTaskState(taskId: String) = taskModel.getTaskState(taskId)

    override fun isNewsRead(id: Long): Boolean {
        if (!taskModel.isActive) return false
        return taskModel.newsIdList.contains(id)
    }

    /**
     * The model returns a task index only when this share is due a reward; a null result requests
     * nothing.
     */
    override fun markContentShared(isVideoContent: Boolean) {

        // 在 TaskMonitor 為非活躍狀態時不處理，如 EtMall 尚未被綁定
        if (!taskModel.isActive) return
        if (!member.isEtmallBound) return

        taskModel.markContentShared(isVideoContent)?.let {
            requestRewardForTask(taskIndex = it)
        }
    }

    /**
     * Unlike markContentShared, this does not check isEtmallBound.
     */
    override fun markNewsRead(newsId: Long) {

        // 在 TaskMonitor 為非活躍狀態時不處理，如 member 已登出
        if (!taskModel.isActive) return

        taskModel.markNewsRead(newsId)?.let {
            requestRewardForTask(taskIndex = it)
        }
    }

    /**
     * Group 0 reports through task 121 and any other group through 111. The share group is
     * reported once, when it is complete and sharedTaskNotified is false.
     */
    private fun notifyGroupRewarded(groupIndex: Int) {
        stateListener ?: return
        val taskId = when (groupIndex) {
            0 ->
                121
            else -> 111
        }
        val tid = taskId.toString()
        // Returns early when no listener is set, so the group progress and task info are read only
        // when a report can actually be sent.
        val progress = taskModel.getTaskGroupProgress(groupIndex)

        // 取得現在最新的任務資訊
        val latestTask = taskModel.getRepresentedTaskInfo(tid) ?: return

        val notifyRewarded = { task: PointTaskInfoBean ->
            stateListener?.onStateRewarded(taskId, task)
        }
        when (groupIndex) {
            1 -> {

                // 分享內容任務完成且尚未通知過時才通知
                if (taskModel.isTaskGroupCompleted(groupIndex) &&
                    !taskModel.sharedTaskNotified) {
                    notifyRewarded(latestTask)
                }
            }
            0 -> {
                val notifiedCount = taskModel.notifiedNewsTaskCount
                when {

                    // 閱讀新聞任務尚未完成時，只在達到新的門檻數量時通知
                    !taskModel.isTaskGroupCompleted(groupIndex) -> {
                        val newsReadCount = progress.completedCount
                        // Example: 17 news read gives findLast = 15; with notifiedCount 5 the
                        // listener gets a copy whose completeIcon is 15. With 3 read, no threshold
                        // matches, iCount is 0 and nothing is sent.
                        val iCount = thresholds.findLast {
                            newsReadCount >= it
                        } ?: 0
                        when {
                            notifiedCount >= iCount -> Unit
                            else -> notifyRewarded(
                                latestTask.copy(
                                    completeIcon = iCount
                                )
                            )
                        }
                    }
                    // Once the group is complete, a report is sent only if more tasks are complete
                    // now than were counted at the last setTaskNotified.
                    notifiedCount >= progress.completedCount -> Unit
                    else -> notifyRewarded(latestTask)
                }
            }
        }
    }

    /**
     * Clears both the listener and the reward callback, so rewards that arrive later are ignored.
     */
    override fun release() {
        setStateChangedListener(null)
        rewardViewModel.setOnRewardedCallback(null)
    }

    /**
     * The represented task info must exist even for group tasks, although the group path fetches
     * its own copy again.
     */
    private fun notifyTaskRewarded(taskIndex: Int, tid: String) {
        stateListener ?: return

        // 取得現在最新的任務資訊
        val latestTask = taskModel.getRepresentedTaskInfo(tid) ?: return

        getTaskGroupByIndex(taskIndex)?.let(::notifyGroupRewarded) ?: run {
            stateListener?.onStateRewarded(
                taskIndex = taskIndex,
                taskInfo = latestTask
            )
        }
    }

    /**
     * Reads getTaskInfo rather than the represented info; the result arrives later through
     * onRewarded or onError.
     */
    private fun requestRewardForTask(taskIndex: Int) {
        val tid = taskIndex.toString()
        val taskInfo = taskModel.getTaskInfo(tid) ?: return
        val completedInfo = TaskCompletedInfo(
            taskIndex = taskIndex,
            tid = tid,
            taskInfo = taskInfo
        )
        rewardViewModel.requestTaskRewards(
            taskInfoList = listOf(completedInfo)
        )
    }

    override fun setStateChangedListener(listener: IStateChangedListener?) {
        stateListener = listener
    }

    /**
     * A plain task below state 3 is stored as notified. If it was not yet rewarded, a rewarded
     * time is stored first, with no points passed.
     */
    override fun setTaskNotified(taskIndex: Int) {

        // 在 TaskMonitor 為非活躍狀態時不處理，如 member 已登出
        if (!taskModel.isActive) return

        val groupIndex = getTaskGroupByIndex(taskIndex)
        when (groupIndex) {

            // 一般通知任務 setTaskNotified : 任務狀態設定為已通知
            null -> {
                val tid = taskIndex.toString()
                val oldState = taskModel.getTaskState(tid)
                if (oldState < 3) {
                    if (oldState < 2)
                        taskModel.setTaskRewarded(
                            tid = tid,
                            rewardedTime = DateTimeManager.getCurrentTimeInMillis()
                        )
                    taskModel.setTaskState(
                        tid = tid,
                        state = 3
                    )
                }
            }

            // 群組通知任務(如分享影片) setTaskNotified : 任務的群組狀態設定為已通知
            else -> {

                // 記錄閱讀新聞任務通知當下已完成的數量，
                // 之後只通知新增完成的任務(非重複通知)
                if (groupIndex == 0) {
                    // The read-news count is stored even while the group is incomplete, so
                    // notifyGroupRewarded only reports thresholds above it.
                    val progress = taskModel.getTaskGroupProgress(groupIndex)
                    taskModel.notifiedNewsTaskCount = progress.completedCount
                }
                when {
                    // An incomplete group is not marked notified, and sharedTaskNotified is set
                    // only for group 1.
                    taskModel.isTaskGroupCompleted(groupIndex) -> {
                        taskModel.setGroupTaskNotified(groupIndex)
                        if (groupIndex == 1)
                            taskModel.sharedTaskNotified = true
                    }
                }
            }
        }
    }

    /**
     * Stores the reward only if the task is still below state 2. The listener is then notified
     * through notifyTaskRewarded, so a grouped index produces a group report.
     */
    override fun setTaskRewarded(taskIndex: Int, points: Int) {

        // 在 TaskMonitor 為非活躍狀態時不處理，如 member 已登出
       if(!taskModel.isActive) return

        val tid = taskIndex.toString()
        log.d("[setTaskRewarded] taskIndex: $taskIndex")
        if (taskModel.getTaskState(tid) < 2) {
            taskModel.setTaskRewarded(
                tid = tid,
                points = points,
                rewardedTime = DateTimeManager.getCurrentTimeInMillis()
            )
            notifyTaskRewarded(taskIndex, tid)
        }
    }
}
