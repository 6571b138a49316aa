/*
 * Tracks a member's point tasks on top of PointTaskModelBase and adds two grouped tasks, read-news
 * and share-content, whose per-task progress lives in EtPointUtils.readNewsTaskStates and
 * shareContentTaskStates. markNewsRead and markContentShared first record an id in a lazily loaded
 * list that is mirrored to taskStorage. When the group yields a task, they set that task to
 * COMPLETED. setPointTasks snapshots the group tasks that are in processing; setRewardedTasks
 * compares that snapshot with the finished tasks to derive notifiedNewsTaskCount and
 * sharedTaskNotified, then drops it, so the snapshot only counts when setPointTasks ran since the
 * last setRewardedTasks. checkLockState and checkUnlockState gate the other tasks on
 * memberX.isEtmallBound, and logout resets every in-memory cache.
 */
package net.lantetix.phone.app.model.repository.models.impl

import androidx.annotation.MainThread
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.IMemberTaskStorage
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.TaskCompletionHelper
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.EtPointUtils
import org.koin.core.component.inject

class MemberPointTaskModel(
    private val taskStorage: IMemberTaskStorage,
    private val memberX: IEtMemberX
) : PointTaskModelBase(taskStorage, memberX), IMemberPointTaskModel {

    /** 上次使用時的瀏覽新聞id清單  */
    private var cachedNewsIdList: MutableList<Long>? = null

    /** 上次使用時的分享新聞id清單  */
    private var sharedNewsIdList: MutableList<Long>? = null

    /** 上次使用時的分享影音id清單  */
    private var sharedVideoIdList: MutableList<Long>? = null

    /** 任務群組是否完成通知已發送  */
    override var sharedTaskNotified: Boolean = false

    /** 處理中的瀏覽新聞任务  */
    private var readNewsInProcessing: MutableList<Int>? = null

    /** 處理中的分享新聞任务  */
    private var shareContentInProcessing: MutableList<Int>? = null

    /**
     * Resolved lazily through Koin; only the profile completion check in isTaskCompleted reads it.
     */
    private val stringRes by inject<IEtStringRes>()

    override fun cacheSharedId(contentId: Long) {
        // The pending id stays in storage until markContentShared consumes it and writes back 0L
        // after a successful share.
        taskStorage.sharedContentIdCache = contentId
    }

    override var newsIdList: List<Long>
        @MainThread
        get() {
            // The storage list is loaded once and then reused.
            val localIdList = cachedNewsIdList ?: taskStorage.newsIdList.toMutableList()
            // A null cache (initial, after logout or after clearStoredExpiredTasks) causes one
            // reload from storage. The cached mutable list itself is returned, which is why
            // markNewsRead copies it before adding.
            cachedNewsIdList = localIdList

            return localIdList
        }
        @MainThread
        set(list) {
            // A copy is cached so that later changes to the caller's list cannot alter the cache;
            // storage is written through on every set.
            this.cachedNewsIdList = list.toMutableList()
            taskStorage.newsIdList = list
        }

    override var notifiedNewsTaskCount: Int
        get() = taskStorage.notifiedNewsTaskCount
        set(count) {
            // Not cached in memory: every read and write goes straight to taskStorage.
            taskStorage.notifiedNewsTaskCount = count
        }

    override fun getRepresentedTaskInfo(tid: String): PointTaskInfoBean? {
        // A non-numeric id such as "abc" returns null before any group lookup.
        val iTid = tid.toIntOrNull() ?: return null

        // Any member of a group is represented by one id ("121" for read-news, "111" for
        // share-content), carrying that group's completed count; other ids get the base task info
        // unchanged.
        val taskInfo = when {
            EtPointUtils.isReadNewsTask(iTid) ->
                copyTaskInfoWithProgress("121", EtPointConst.READ_NEWS_TASK_GROUP, EtPointUtils.readNewsTaskStates)
            EtPointUtils.isShareContentTask(iTid) ->
                copyTaskInfoWithProgress("111", EtPointConst.SHARE_CONTENT_TASK_GROUP, EtPointUtils.shareContentTaskStates)
            else -> super.getTaskInfo(tid)
        }

        return taskInfo
    }

    override fun getTaskGroupProgress(taskGroup: Int): ITaskMonitor.TaskProgress {
        // A group with no state map reports the parameterless Init().
        val taskGroupInfo = EtPointUtils.getTaskStates(taskGroup)
            ?: return ITaskMonitor.TaskProgress.Init()
        val completedCount = EtPointUtils.getCompletedCount(taskGroupInfo)

        return when {
            // Checking zero first means an empty group reports Init(0) rather than Completed, even
            // though its size equals its completed count.
            completedCount == 0 || taskGroupInfo.size == 0 -> {
                ITaskMonitor.TaskProgress.Init(taskGroupInfo.size)
            }
            taskGroupInfo.size == completedCount -> {
                ITaskMonitor.TaskProgress.Completed(taskGroupInfo.size)
            }
            else -> {
                // The percentage is truncated: 1 of 3 completed gives 33.33, so value 33.
                ITaskMonitor.TaskProgress.InProgress(
                    value = (completedCount.toFloat() / taskGroupInfo.size * 100).toInt(),
                    completedCount = completedCount,
                    totalCount = taskGroupInfo.size
                )
            }
        }
    }

    override fun getTaskState(tid: String): Int {
        // A non-numeric id gives TASK_STATE_UNKNOWN without consulting the base state.
        val iTid = tid.toIntOrNull() ?: return EtPointConst.TASK_STATE_UNKNOWN
        var landingTaskState = super.getTaskState(tid)
        // 任務處於上鎖狀態則直接回傳
        if (landingTaskState == EtPointConst.TASK_STATE_LOCK) return landingTaskState

        val isMainTask = when {
            // 全部已讀新聞任務群組未完成 = 閱讀已讀新聞任務處理中
            EtPointUtils.isReadNewsTask(iTid) -> !isTaskGroupCompleted(EtPointConst.READ_NEWS_TASK_GROUP)
            // 全部分享任務群組未完成 = 分享任務處理中
            EtPointUtils.isShareContentTask(iTid) -> !isTaskGroupCompleted(EtPointConst.SHARE_CONTENT_TASK_GROUP)
            else -> false
        }

        // While its group is unfinished, every member task reports IN_PROGRESS even if its own
        // stored state is COMPLETED; once the group finishes, the base state shows through.
        if (isMainTask) {
            landingTaskState = EtPointConst.TASK_STATE_IN_PROGRESS
        }

        return landingTaskState
    }

    override fun hasCompleteState(task: MemberTaskBean): Boolean {
        // A non-numeric id counts as having a complete state; only the bind, share and read-news
        // indexes return false.
        val tid = task.pointTaskInfo.id.toIntOrNull() ?: return true

        return when (tid) {
            EtPointConst.TASK_INDEX_BIND_ETMALL, EtPointConst.TASK_INDEX_SHARE, EtPointConst.TASK_INDEX_READ_NEWS -> {
                false
            }
            else -> {
                true
            }
        }
    }

    override fun isTaskCompleted(task: MemberTaskBean): Boolean {
        val pointTaskId = task.pointTaskInfo.id

        // Grouped tasks are complete only when their whole group is complete; a non-numeric or
        // unlisted id is never complete.
        return when (pointTaskId.toIntOrNull()) {
            EtPointConst.TASK_INDEX_BIND_ETMALL -> TaskCompletionHelper.isEtMallBoundCompleted(memberX)
            EtPointConst.TASK_INDEX_PHONE_VERIFICATION -> TaskCompletionHelper.isPhoneVerificationCompleted(memberX)
            EtPointConst.TASK_INDEX_PROFILE -> TaskCompletionHelper.isProfileInfoCompleted(memberX, stringRes)
            EtPointConst.TASK_INDEX_CONTACT -> TaskCompletionHelper.isContactInfoCompleted(memberX)
            EtPointConst.TASK_INDEX_LOGIN -> memberX.isLogin

            EtPointConst.TASK_INDEX_READ_NEWS -> isTaskGroupCompleted(EtPointConst.READ_NEWS_TASK_GROUP)
            EtPointConst.TASK_INDEX_SHARE -> isTaskGroupCompleted(EtPointConst.SHARE_CONTENT_TASK_GROUP)

            else -> false
        }
    }

    override fun isTaskGroupCompleted(taskGroup: Int): Boolean {
        // A missing state map means the group is not completed.
        val taskStates = EtPointUtils.getTaskStates(taskGroup) ?: return false
        return EtPointUtils.isTaskGroupCompleted(taskStates)
    }

    override fun logRewardedTaskNotOnServer() {
        EtNonFatalLog.log020_MergeRewardedState("rewarded task not in server rewarded list!")
    }

    @MainThread
    override fun logout() {
        // All per-user caches and snapshots are cleared before the base logout, so the next user's
        // lists are reloaded from storage.
        cachedNewsIdList = null
        sharedNewsIdList = null
        sharedVideoIdList = null
        sharedTaskNotified = false
        readNewsInProcessing = null
        shareContentInProcessing = null
        super.logout()
    }

    override fun markContentShared(isVideoContent: Boolean): Int? {
        val sharedContentIdList = if (isVideoContent) {
            // The video and news id lists are kept apart, so the same numeric id can be counted
            // once as video and once as news.
            sharedVideoIdList ?: taskStorage.sharedVideoIdList.toMutableList().also {
                sharedVideoIdList = it
            }
        } else {
            sharedNewsIdList ?: taskStorage.sharedNewsIdList.toMutableList().also {
                sharedNewsIdList = it
            }
        }
        val contentId = taskStorage.sharedContentIdCache

        // 若尚未儲存id或id已分享過則忽略處理
        if (contentId == 0L || sharedContentIdList.contains(contentId)) return null

        val processedTid = EtPointUtils.processNextAvailableTask(EtPointConst.SHARE_CONTENT_TASK_GROUP)
        // When no group task is returned, the id is neither recorded nor cleared, so a later call
        // can still credit the same pending share.
        if (processedTid != null) {
            setTaskState(processedTid.toString(), EtPointConst.TASK_STATE_COMPLETED)
            // The list object is the same one held in the field, so the id is added in place;
            // storage then receives the whole list.
            sharedContentIdList += contentId

            if (isVideoContent) {
                sharedVideoIdList = sharedContentIdList
                taskStorage.sharedVideoIdList = sharedContentIdList
            } else {
                sharedNewsIdList = sharedContentIdList
                taskStorage.sharedNewsIdList = sharedContentIdList
            }

            // Resetting the pending id stops a repeated call from crediting this share again.
            taskStorage.sharedContentIdCache = 0L
        } else {
            return null
        }

        return processedTid
    }

    override fun markNewsRead(newsId: Long): Int? {
        // Copies the list so the cached one is replaced only through the setter, which also
        // persists it.
        val localNewsIdList = newsIdList.toMutableList()
        // 此新聞id已處理過(瀏覽過或獲得過任務進度)則忽略
        if (localNewsIdList.contains(newsId)) return null

        localNewsIdList += newsId
        // The id is persisted before the binding check, so news read while unbound is recorded and
        // can never earn progress later.
        newsIdList = localNewsIdList
        // 若 etmall id尚未綁定則提早返回
        if (!memberX.isEtmallBound) return null

        // 嘗試獲得本次新聞閱讀任務進度
        val processedTid = EtPointUtils.processNextAvailableTask(EtPointConst.READ_NEWS_TASK_GROUP)
        if (processedTid != null) {
            setTaskState(processedTid.toString(), EtPointConst.TASK_STATE_COMPLETED)
        } else {
            return null
        }

        return processedTid
    }

    override fun setGroupTaskNotified(taskGroup: Int) {
        val groupTaskMap = when (taskGroup) {
            EtPointConst.READ_NEWS_TASK_GROUP -> EtPointUtils.readNewsTaskStates
            EtPointConst.SHARE_CONTENT_TASK_GROUP -> EtPointUtils.shareContentTaskStates
            else -> return
        }
        // Only the last entry passes true for syncStorage, so storage is written once, after every
        // entry is set to NOTIFIED; an empty map sets nothing.
        val lastIndex = groupTaskMap.size - 1

        groupTaskMap.entries.forEachIndexed { index, entry ->
            setTaskState(entry.key.toString(), EtPointConst.TASK_STATE_NOTIFIED, index == lastIndex)
        }
    }

    @MainThread
    override fun setPointTasks(list: List<PointTaskInfoBean>, expiredTime: Long) {
        super.setPointTasks(list, expiredTime)
        // 更新處理中的閱讀新聞任務
        val readingTaskInProcessing = EtPointUtils.getInProcessingTasks(
            EtPointUtils.readNewsTaskStates
        )
        // The union keeps tasks from earlier calls, so several setPointTasks calls before one
        // setRewardedTasks accumulate the snapshot. Both snapshots are taken before
        // finishCompletedTasks runs.
        readNewsInProcessing =
            readNewsInProcessing?.union(readingTaskInProcessing)?.toMutableList()
                ?: readingTaskInProcessing.toMutableList()
        // 更新處理中的分享新聞任務
        val sharingTaskInProcessing = EtPointUtils.getInProcessingTasks(
            EtPointUtils.shareContentTaskStates
        )
        shareContentInProcessing =
            shareContentInProcessing?.union(sharingTaskInProcessing)?.toMutableList()
                ?: sharingTaskInProcessing.toMutableList()
        // 更新點數任務集合
        finishCompletedTasks()
    }

    @MainThread
    override fun setRewardedTasks(list: List<RewardedTaskBean>) {
        super.setRewardedTasks(list)
        // Rewarded tasks are marked finished in their groups before the notification counts below
        // are read.
        finishCompletedTasks()

        // 任務領取後即為結束狀態時，直接以已完成數量作為通知數量
        if (endStateIfRewarded) {
            val readingNewsCount = EtPointUtils.getCompletedCount(
                EtPointUtils.readNewsTaskStates
            )
            // Here sharedTaskNotified is only ever set to true, never reset to false.
            notifiedNewsTaskCount = readingNewsCount

            if (isTaskGroupCompleted(EtPointConst.SHARE_CONTENT_TASK_GROUP)) sharedTaskNotified = true
        } else {
            // 檢查是否有新的閱讀新聞進度但尚未點數通知
            val availableNotifiedCount = EtPointUtils.readNewsTaskStates.filterValues {
                it == EtPointConst.GROUP_TASK_FINISHED
            }.keys.toList().let { doneTasks ->
                readNewsInProcessing?.let { doneTasks.subtract(it).size } ?: doneTasks.size
            }

            // Example: finished read tasks {1, 2, 3} with snapshot {3} give 2; with no snapshot
            // all 3 count.
            notifiedNewsTaskCount = availableNotifiedCount
            // 檢查是否有完成但尚未點數通知的分享新聞群組
            val executedTaskCount = EtPointUtils.shareContentTaskStates.filterValues {
                it == EtPointConst.GROUP_TASK_FINISHED
            }.keys.toList().let { executedTasks ->
                shareContentInProcessing?.intersect(executedTasks)?.size ?: 0
            }
            // 分享新聞群組已完成且處理中的任務皆未完成時視為已通知
            val isGroupCompleted = isTaskGroupCompleted(EtPointConst.SHARE_CONTENT_TASK_GROUP)
            // Example: snapshot {5} with task 5 now finished gives a count of 1, so the flag stays
            // false even if the group is complete.
            sharedTaskNotified = isGroupCompleted && executedTaskCount == 0
        }

        // 清除處理中任務暫存
        readNewsInProcessing = null
        // After this, a further setRewardedTasks without a new setPointTasks counts every finished
        // read task and sees no executed share tasks.
        shareContentInProcessing = null
    }

    override fun setTaskRewarded(tid: String, points: Int, rewardedTime: Long) {
        super.setTaskRewarded(tid, points, rewardedTime)
        // Mirrors the new reward into the group map so group completion follows it.
        finishGroupTaskById(tid)
    }

    override fun setTaskRewarded(tid: String, rewardedTime: Long) {
        super.setTaskRewarded(tid, rewardedTime)
        finishGroupTaskById(tid)
    }

    override fun setTaskState(tid: String, state: Int, syncStorage: Boolean) {
        super.setTaskState(tid, state, syncStorage)

        // Any state numerically below COMPLETED returns the task's group entry to GROUP_TASK_IDLE.
        // A non-numeric id only updates the base state.
        if (state < EtPointConst.TASK_STATE_COMPLETED) {
            val taskId = tid.toIntOrNull() ?: return
            when {
            // 重設新聞任務群組中該任務的進度
                EtPointUtils.isReadNewsTask(taskId) ->
                    EtPointUtils.readNewsTaskStates[taskId] = EtPointConst.GROUP_TASK_IDLE
                EtPointUtils.isShareContentTask(taskId) ->
                    EtPointUtils.shareContentTaskStates[taskId] = EtPointConst.GROUP_TASK_IDLE
            }
        }
    }

    /**
     * Tasks other than "1010" get headId "1010" on the shared beans. The returned order comes from
     * sortAllTasks applied to the receiver.
     */
    override fun List<MemberTaskBean>.sortTasks(): List<MemberTaskBean> {
        // 過濾ET錢包跟以外的點數任務，並依照sort權重由大至小排序
        sortedByDescending { it.pointTaskInfo.sort }
            .filter { it.pointTaskInfo.id != "1010" }
            // 在過濾後的清單中設置任務群組
            .forEach { it.headId = "1010" }
        // 將單獨任務群組排至第一
        return this.sortAllTasks()
    }

    /**
     * 完成任務所屬的任務群組任務
     * @param tid 任務id
     */
    private fun finishGroupTaskById(tid: String) {
        // Non-numeric ids and ids outside both groups are ignored.
        val groupRewardTid = tid.toIntOrNull() ?: return

        when {
            EtPointUtils.isReadNewsTask(groupRewardTid) -> {
                EtPointUtils.finishGroupTask(EtPointConst.READ_NEWS_TASK_GROUP, groupRewardTid)
            }
            EtPointUtils.isShareContentTask(groupRewardTid) -> {
                EtPointUtils.finishGroupTask(EtPointConst.SHARE_CONTENT_TASK_GROUP, groupRewardTid)
            }
        }
    }

    /**
     * 檢查等待綁定ET錢包狀態並進行解鎖或鎖住
     */
    @MainThread
    override fun checkLockState() {
        val bindWaitTid = EtPointUtils.ID_MAP[EtPointConst.TASK_INDEX_BIND_ETMALL]
        // Unlocking needs the bind task's id mapped, that task present in the task list, and
        // memberX.isEtmallBound all at once.
        val isMasterKeyBound = bindWaitTid != null
                && findTask(bindWaitTid) != null && memberX.isEtmallBound

        if (isMasterKeyBound) {
            memberTasks.forEach {
                // 解鎖等待ET錢包綁定
                if (it.pointTaskInfo.id != bindWaitTid && it.state == EtPointConst.TASK_STATE_LOCK) {
                    it.state = EtPointConst.TASK_STATE_IN_PROGRESS
                }
            }
        } else {
            // While unbound, every task other than the bind task that is below REWARDED is locked;
            // rewarded tasks and the bind task keep their state.
            memberTasks.forEach {
                // 等待ET錢包綁定以外都上鎖
                if (it.pointTaskInfo.id != bindWaitTid && it.state < EtPointConst.TASK_STATE_REWARDED) {
                    it.state = EtPointConst.TASK_STATE_LOCK
                }
            }
        }
    }

    /**
     * 檢查taskId指定是否需要解鎖其他點數任務
     * (勾選綁定ET錢包後解鎖其他任務流程)
     * @param taskId 任務id
     */
    @MainThread
    override fun checkUnlockState(taskId: String) {
        // Unlocking happens only when the id is "1010" and the member is bound; only LOCK tasks
        // are moved to IN_PROGRESS.
        if (taskId == "1010" && memberX.isEtmallBound) {
            memberTasks.filter {
                it.pointTaskInfo.id != "1010" &&
                        it.state == EtPointConst.TASK_STATE_LOCK
            }.forEach {
                // 解鎖等待ET錢包綁定
                it.state = EtPointConst.TASK_STATE_IN_PROGRESS
            }
        }
    }

    /**
     * 清除所有已到期的會員點數任務
     * @return 是否有清除任何任務
     */
    @MainThread
    override fun clearExpiredTasks(): Boolean {
        val tasksCleared = super.clearExpiredTasks()

        // 若有任務被清除則進行瀏覽新聞任務完成檢查
        if (tasksCleared) {
            // Group maps are rebuilt only when something was removed.
            finishCompletedTasks()
        }

        return tasksCleared
    }

    override fun clearStoredExpiredTasks(): Boolean {
        val tasksCleared = super.clearStoredExpiredTasks()
        // 若有任務被清除則一併清除瀏覽新聞id清單快取
        if (tasksCleared) {
            // Drops the in-memory list so the next newsIdList read reloads from taskStorage.
            cachedNewsIdList = null
        }

        return tasksCleared
    }

    /**
     * 設置已完成任務所屬任務群組的結束狀態
     */
    fun finishCompletedTasks() {
        // The maps are built from pointTasks first, so the finish marks below apply to them. Then
        // each task at REWARDED or above marks its group entry finished.
        EtPointUtils.constructCountableTaskMap(pointTasks)
        memberTasks.filter { it.state >= EtPointConst.TASK_STATE_REWARDED }.forEach {
            finishGroupTaskById(it.pointTaskInfo.id)
        }
    }

    /**
     * 以指定任務id複製任務資訊，並帶入該任務群組目前的完成數量
     * @param taskId 代表任務群組的任務id
     * @param taskGroup 任務群組
     * @param taskProgressMap 任務群組中各任務的狀態
     * @return 目前的點數任務進度
     */
    private fun copyTaskInfoWithProgress(
        taskId: String,
        taskGroup: Int,
        taskProgressMap: HashMap<Int, Int>
    ): PointTaskInfoBean? {
        // If the base has no info for the representative id, the entry the HashMap iterates first
        // stands in as the source.
        val pointTaskInfo = super.getTaskInfo(taskId) ?: findTask(
            taskProgressMap.entries.first().key.toString()
        )?.pointTaskInfo

        // The copy takes the representative id and the group's current completed count; the stored
        // task info stays unchanged.
        return pointTaskInfo?.copy(
            id = taskId,
            completedCount = getTaskGroupProgress(taskGroup).completedCount
        )
    }
}
