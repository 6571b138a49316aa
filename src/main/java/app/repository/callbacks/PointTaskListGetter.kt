/*
 * Returns one of the point-task model's lists: rewarded tasks for branch 0, otherwise the regular
 * tasks. The list is read on every call, never cached.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository

class PointTaskListGetter (
    private val repository: PointTaskRepository,
    private val branch: Int
    ) : () -> Any? {

    fun getTaskList(): List<*> {
        return when (branch) {
            0 -> repository.memberPointTaskModel.rewardedTasks
            else -> repository.memberPointTaskModel.tasks
        }
    }
    
     override fun invoke(): Any? {
        return getTaskList()
    }
    
}
