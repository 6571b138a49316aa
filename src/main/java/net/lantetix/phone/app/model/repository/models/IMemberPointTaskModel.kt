package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.module.ITaskMonitor

/**
 * 實作和 MemberPointTask API 有相關的資料輔助介面
 */
interface IMemberPointTaskModel : IPointTaskModel {
    /** 通知過全部完成的獎勵任務 */
    var notifiedNewsTaskCount: Int

    /** 通知過全部完成的分享新聞任務 */
    var sharedTaskNotified: Boolean

    /** 可供任務使用的新聞id列表 */
    var newsIdList: List<Long>

    /** 回傳 group task 的前端進度 */
    fun getTaskGroupProgress(taskGroup: Int): ITaskMonitor.TaskProgress

    /** 判斷指定的 group task 是否已完成 */
    fun isTaskGroupCompleted(taskGroup: Int): Boolean

    /** 設定指定的 group task 已被通知完成 */
    fun setGroupTaskNotified(taskGroup: Int)

    /**
     * The result is nullable, so callers must handle a tid that has no represented task info.
     */
    fun getRepresentedTaskInfo(tid: String): PointTaskInfoBean?

    /**
     * 快取已分享過的內容 id，避免同一則內容重複累計分享任務
     */
    fun cacheSharedId(contentId: Long)

    /** 標記內容已被分享並更新分享任務，成功後回傳目前的進度數量 */
    fun markContentShared(isVideoContent: Boolean): Int?

    /** 查詢並更新閱讀新聞任務，成功後回傳目前被讀取的數量 */
    fun markNewsRead(newsId: Long): Int?

    /** Rebuilds the tasks of the member now logged in (stored states, then rewarded list). */
    fun updateMemberPointTaskList()
}
