/*
 * Logs events and screens for the point task lists. Daily-task actions go out as "dailytasklist"
 * events and new-task actions as "newtasklist" events, each with a short name value and the task
 * name as its path. The state rules match the member-center task events, but the names are shorter
 * and sit under list-specific event names. logScreenPointTaskList maps a numeric task type to a
 * screen name, and a nested Factory creates instances.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker

class Ga4PointTaskListHelper {
    /**
     * Only the daily-task events pass through here; the new-task methods call the tracker
     * directly.
     */
    fun logPointTaskListEvent(vararg pairs: Pair<String, String>) {
        Ga4Tracker.logEvent("dailytasklist", *pairs)
    }

    /**
     * State 1 logs "get". States -1 and 0 log "finish_login" at 0 percent and "finish_continue" at
     * any other percent except exactly 100, where nothing is logged. Any other state is ignored.
     */
    fun logEventDailyTaskList(taskName: String, taskState: Int, percentComplete: Int) {
        when (taskState) {
            1 -> logPointTaskListEvent(
                "get".toParamsNameOf(),
                taskName.toParamsPathOf()
            )
            -1, 0 -> if (percentComplete == 0) {
                logPointTaskListEvent(
                    "finish_login".toParamsNameOf(),
                    taskName.toParamsPathOf()
                )
            } else if (percentComplete != 100) {
                logPointTaskListEvent(
                    "finish_continue".toParamsNameOf(),
                    taskName.toParamsPathOf()
                )
            }
        }
    }

    fun logEventDailyTaskListFinishNotLogin(taskName: String) {
        logPointTaskListEvent(
            "finish_notlogin".toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    /**
     * This skips logPointTaskListEvent and passes "newtasklist" straight to the tracker, so a
     * change to that helper does not reach these events.
     */
    fun logEventNewTaskList(taskName: String, taskState: Int) {
        when (taskState) {
            1 -> Ga4Tracker.logEvent(
                "newtasklist",
                "get".toParamsNameOf(),
                taskName.toParamsPathOf()
            )
            -1, 0 -> Ga4Tracker.logEvent(
                "newtasklist",
                "finish_login".toParamsNameOf(),
                taskName.toParamsPathOf()
            )
        }
    }

    fun logEventNewTaskListFinishNotLogin(taskName: String) {
        Ga4Tracker.logEvent(
            "newtasklist",
            "finish_notlogin".toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    /**
     * Only types 0 and 1 log a screen, each under its own fixed name.
     */
    fun logScreenPointTaskList(activity: FragmentActivity, taskType: Int) {
        when (taskType) {
            0 -> Ga4Tracker.logCurrentScreen(activity, "新手任務列表")
            1 -> Ga4Tracker.logCurrentScreen(activity, "每日任務列表")
            // Unknown task type: the message is built but no screen is logged
            else -> "[logScreenPointTaskList] unknown task type $taskType"
        }
    }


    companion object {
        /**
         * Creates the helper for a lazy property.
         */
        object Factory {
            /**
             * Builds a new instance on every call; nothing is cached here.
             */
            fun createIns(): Ga4PointTaskListHelper = Ga4PointTaskListHelper()
        }
    }
}
