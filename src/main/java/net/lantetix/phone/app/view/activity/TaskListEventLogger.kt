/*
 * Logs a GA4 task-list event for one captured TaskItem. The string param comes from the caller,
 * and the item's fields are read when the logger is invoked.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.state.TaskItem

// type 0 logs a new task, any other type a daily task
class TaskListEventLogger(
    private val activity: PointTaskListActivity,
    private val item: TaskItem,
    private val type: Int
) : (String) -> Unit {

    override fun invoke(param: String) {

        when (type) {
            0 -> {
                activity.ga4Helper.logEventNewTaskList(
                    param,
                    item.taskState
                )
            }
            else -> {
                // Only daily-task events also carry percentComplete; new-task events send just the
                // param and the task state.
                activity.ga4Helper.logEventDailyTaskList(
                    param,
                    item.taskState,
                    item.percentComplete
                )
            }
        }
    }
}
