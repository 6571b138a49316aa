package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean

/**
 * 實作和 PointTask API 有相關的資料輔助介面
 */
interface IPointTaskModel {
    /**
     * 是否為 active user
     */
    var activate: Boolean

    /** 取得指定 tid 任務的進度 */
    fun getTaskInfo(tid: String): PointTaskInfoBean?

    /** 設定任務狀態 */
    fun setTaskState(tid: String, state: Int, syncStorage: Boolean = true)

    /**  取得指定 tid 任務的狀態 */
    fun getTaskState(tid: String): Int

    /** 設定任務領取成功及時間 */
    fun setTaskRewarded(tid: String, rewardedTime: Long)

    /** 設定任務領取成功及時間 */
    fun setTaskRewarded(tid: String, points: Int, rewardedTime: Long)

    /** 設定已領取任務列表 */
    fun setRewardedTasks(list: List<RewardedTaskBean>)

    /** 取得已領取任務列表 */
    fun getRewardedTasks(): List<RewardedTaskBean>?

    /** 設定可領取任務列表及過期時間 */
    fun setPointTasks(list: List<PointTaskInfoBean>, expiredTime: Long)

    /** Takes the task list from the server (open flag, tasks, expiry time of day). */
    fun update(bean: PointTaskListBean)

    /** 取得可領取任務列表 */
    val tasks: List<MemberTaskBean>

    /** 取得任務列表的過期時間 */
    val tasksExpiredTime: Long

    /**
     * 執行清理配分期和過期的任務資料
     *
     * @return 是否有操作清理SP資料
     */
    fun clearExpiredTasks(): Boolean

    /**
     * Part of the same task-model contract as activate, the task lists and the rewarded tasks
     * above.
     */
    fun logout()
}
