/*
 * Sends member-center analytics events through Ga4Tracker under the single event name "member",
 * each with a name parameter and sometimes a path parameter. Every logEvent method builds its
 * pairs with the toParamsNameOf and toParamsPathOf extensions and passes them to logMemberEvent,
 * so a change there reaches all of them. The task methods turn a task's numeric state and
 * completion percent into one of several name values, and the TaskItem overloads only unpack those
 * two fields. The class holds no state, so calls may come in any order.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4MemberCenterHelper {
    /**
     * Every member-center event passes through here, so all of them share the event name "member";
     * the pairs are spread into the tracker's vararg in the order given.
     */
    fun logMemberEvent(vararg pairs: Pair<String, String>) {
        Ga4Tracker.logEvent("member", *pairs)
    }

    fun logEventBlockMoreBtn(tabName: String) {
        // The path has three segments with the tab name last; the !! below throws if buildPath
        // returns null.
        val path = GaUtils.buildPath("會員中心", "更多", tabName)
        logMemberEvent(
            "block_morebtn".toParamsNameOf(),
            path!!.toParamsPathOf()
        )
    }

    fun logEventCouponAll() {
        logMemberEvent("coupon_all".toParamsNameOf())
    }

    /**
     * State 1 logs "dailytask_get". States -1 and 0 log "dailytask_finish_login" at 0 percent and
     * "dailytask_finish_continue" for any other percent except exactly 100. For example, state 0
     * at 40 logs finish_continue, and state 0 at 100 logs nothing. Any state other than 1, 0 or -1
     * also logs nothing.
     */
    fun logEventDailyTask(taskName: String, taskState: Int, percentComplete: Int) {
        when (taskState) {
            1 -> logMemberEvent(
                "dailytask_get".toParamsNameOf(),
                taskName.toParamsPathOf()
            )
            -1, 0 -> if (percentComplete == 0) {
                logMemberEvent(
                    "dailytask_finish_login".toParamsNameOf(),
                    taskName.toParamsPathOf()
                )
            } else if (percentComplete != 100) {
                logMemberEvent(
                    "dailytask_finish_continue".toParamsNameOf(),
                    taskName.toParamsPathOf()
                )
            }
        }
    }

    fun logEventDailyTaskAll() {
        logMemberEvent("dailytask_all".toParamsNameOf())
    }

    fun logEventDailyTaskFinishNotLogin(taskName: String) {
        logMemberEvent(
            "dailytask_finish_notlogin".toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    fun logEventFAQ() {
        logMemberEvent("FAQ".toParamsNameOf())
    }

    fun logEventIDLogin() {
        logMemberEvent("id_login".toParamsNameOf())
    }

    fun logEventIdNotLogin() {
        logMemberEvent("id_notlogin".toParamsNameOf())
    }

    /**
     * There is no progress check here, unlike logEventDailyTask: states -1 and 0 both log
     * "newtask_finish_login", 1 logs "newtask_get", and any other state is ignored.
     */
    fun logEventNewTask(taskName: String, taskState: Int) {
        when (taskState) {
            1 -> logMemberEvent(
                "newtask_get".toParamsNameOf(),
                taskName.toParamsPathOf()
            )
            -1, 0 -> logMemberEvent(
                "newtask_finish_login".toParamsNameOf(),
                taskName.toParamsPathOf()
            )
        }
    }

    /**
     * A click on a new task's button; the state picks the event as in [logEventNewTask].
     */
    fun logEventNewTaskFinish(taskName: String, task: TaskItem) {
        logEventNewTask(taskName, task.taskState)
    }

    /**
     * A click on a daily task's button; state and progress pick the event as in
     * [logEventDailyTask].
     */
    fun logEventDailyTaskFinish(taskName: String, task: TaskItem) {
        logEventDailyTask(taskName, task.taskState, task.percentComplete)
    }

    fun logEventNewTaskAll() {
        logMemberEvent("newtask_all".toParamsNameOf())
    }

    fun logEventNewTaskFinishNotLogin(taskName: String) {
        logMemberEvent(
            "newtask_finish_notlogin".toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    fun logEventPictureLogin() {
        logMemberEvent("picture_login".toParamsNameOf())
    }

    fun logEventPictureNotLogin() {
        logMemberEvent("picture_notlogin".toParamsNameOf())
    }

    fun logEventPointLogin() {
        logMemberEvent("point_login".toParamsNameOf())
    }

    fun logEventPointNotLogin() {
        logMemberEvent("point_notlogin".toParamsNameOf())
    }

    fun logEventSaveLogin() {
        logMemberEvent("save_login".toParamsNameOf())
    }

    fun logEventSaveNotLogin() {
        logMemberEvent("save_notlogin".toParamsNameOf())
    }

    fun logEventSite() {
        logMemberEvent("site".toParamsNameOf())
    }

    fun logEventTreasure() {
        logMemberEvent("treasure".toParamsNameOf())
    }

    /**
     * Records a screen rather than an event, so this skips logMemberEvent and the "member" event
     * name.
     */
    fun logScreenMemberCenter(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員設定")
    }
}
