package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.StoredPointTasksBean

/**
 * Stored point task states of a member.
 */
interface ITaskStorage {
    fun getTasks(memberId: String): List<StoredPointTasksBean.Task>
    fun setTasks(memberId: String, tasks: List<StoredPointTasksBean.Task>, expireTime: Long)

    /** Returns true when expired tasks were removed. */
    fun clearExpiredTasks(): Boolean
    fun logout()
}
