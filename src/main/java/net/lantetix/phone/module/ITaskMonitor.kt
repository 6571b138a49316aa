/*
 * Defines the contract for tracking point tasks. It queries progress, state, dependency title and
 * info by task id, and records rewards and notifications by task index. It also tracks which news
 * items have been read. Progress is modelled by the sealed TaskProgress. Changes go to one
 * IStateChangedListener, which passing null clears. Content sharing, shared-content caching and
 * release have empty default bodies, so implementations may skip them.
 */
package net.lantetix.phone.module

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean

interface ITaskMonitor {

    fun checkState(vararg taskIndexes: Int)

    fun getTaskProgress(taskId: String): TaskProgress

    fun getTaskState(taskId: String): Int

    fun getTaskDependencyTitle(taskId: String): String?

    fun setTaskRewarded(taskIndex: Int, points: Int)

    fun getTaskInfo(taskId: String): PointTaskInfoBean?

    fun isNewsRead(id: Long): Boolean

    fun markNewsRead(newsId: Long)

    fun markContentShared(isVideoContent: Boolean) {}

    val newsReadCount: Int

    fun setTaskNotified(taskIndex: Int)

    fun setStateChangedListener(listener: IStateChangedListener?)

    fun cacheSharedContentId(contentId: Long) {}

    fun release() {}

    sealed class TaskProgress(
        open val value: Int,
        open val completedCount: Int,
        open val totalCount: Int? = null
    ) {
        data class Init(override val totalCount: Int? = null) : TaskProgress(0, 0, totalCount) {
            override fun toString(): String {
                return "Init(totalCount=$totalCount)"
            }
        }

        data class InProgress(override val value: Int, override val completedCount: Int, override val totalCount: Int) : TaskProgress(value, completedCount, totalCount) {
            override fun toString(): String {
                return "InProgress(value=$value, completedCount=$completedCount, totalCount=$totalCount)"
            }
        }

        /**
         * Completed fixes value at 100 and reuses totalCount as the completed count, or 0 when it
         * is null. For example, Completed(5) gives value 100 and completedCount 5.
         */
        data class Completed(override val totalCount: Int? = null) : TaskProgress(100, totalCount ?: 0, totalCount) {
            override fun toString(): String {
                return "Completed(totalCount=$totalCount)"
            }
        }
    }

    data class TaskCompletedInfo(
        val taskIndex: Int,
        val tid: String,
        val taskInfo: PointTaskInfoBean
    )

    interface IStateChangedListener {

        fun onStateCompleted(taskInfoList: List<TaskCompletedInfo>)

        fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean)
    }
}
