package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

/**
 * Every event here is sent under the GA4 event name "member"; what sets events apart is the name
 * param.
 */
class Ga4MemberCenterHelper {
    fun logMemberEvent(vararg pairs: Pair<String, String>) {
        Ga4Tracker.logEvent("member", *pairs)
    }

    fun logEventBlockMoreBtn(tabName: String) {
        // buildPath can return null, so the !! below makes that case throw instead of logging an
        // event.
        val path = GaUtils.buildPath("會員中心", "更多", tabName)
        logMemberEvent(
            toParamsNameOf("block_morebtn"),
            toParamsPathOf(path!!)
        )
    }

    fun logEventCouponAll() {
        logMemberEvent(toParamsNameOf("coupon_all"))
    }

    fun logEventDailyTask(taskName: String, taskState: Int, percentComplete: Int) {
        // State 1 logs "dailytask_get". States -1 and 0 log "dailytask_finish_login" at 0 percent
        // and "dailytask_finish_continue" between 1 and 99 percent. At exactly 100 percent, or for
        // any other state, nothing is logged.
        when (taskState) {
            1 -> logMemberEvent(
                toParamsNameOf("dailytask_get"),
                toParamsPathOf(taskName)
            )
            -1, 0 -> if (percentComplete == 0) {
                logMemberEvent(
                    toParamsNameOf("dailytask_finish_login"),
                    toParamsPathOf(taskName)
                )
            } else if (percentComplete != 100) {
                logMemberEvent(
                    toParamsNameOf("dailytask_finish_continue"),
                    toParamsPathOf(taskName)
                )
            }
        }
    }

    fun logEventDailyTaskAll() {
        logMemberEvent(toParamsNameOf("dailytask_all"))
    }

    fun logEventDailyTaskFinishNotLogin(taskName: String) {
        logMemberEvent(
            toParamsNameOf("dailytask_finish_notlogin"),
            toParamsPathOf(taskName)
        )
    }

    fun logEventFAQ() {
        logMemberEvent(toParamsNameOf("FAQ"))
    }

    fun logEventIDLogin() {
        logMemberEvent(toParamsNameOf("id_login"))
    }

    fun logEventIdNotLogin() {
        logMemberEvent(toParamsNameOf("id_notlogin"))
    }

    /**
     * Unlike the daily task, percent complete is not checked here. States -1 and 0 always log
     * "newtask_finish_login", and any state other than -1, 0 or 1 logs nothing.
     */
    fun logEventNewTask(taskName: String, taskState: Int) {
        when (taskState) {
            1 -> logMemberEvent(
                toParamsNameOf("newtask_get"),
                toParamsPathOf(taskName)
            )
            -1, 0 -> logMemberEvent(
                toParamsNameOf("newtask_finish_login"),
                toParamsPathOf(taskName)
            )
        }
    }

    fun logEventNewTaskAll() {
        logMemberEvent(toParamsNameOf("newtask_all"))
    }

    fun logEventNewTaskFinishNotLogin(taskName: String) {
        logMemberEvent(
            toParamsNameOf("newtask_finish_notlogin"),
            toParamsPathOf(taskName)
        )
    }

    fun logEventPictureLogin() {
        logMemberEvent(toParamsNameOf("picture_login"))
    }

    fun logEventPictureNotLogin() {
        logMemberEvent(toParamsNameOf("picture_notlogin"))
    }

    fun logEventPointLogin() {
        logMemberEvent(toParamsNameOf("point_login"))
    }

    fun logEventPointNotLogin() {
        logMemberEvent(toParamsNameOf("point_notlogin"))
    }

    fun logEventSaveLogin() {
        logMemberEvent(toParamsNameOf("save_login"))
    }

    fun logEventSaveNotLogin() {
        logMemberEvent(toParamsNameOf("save_notlogin"))
    }

    fun logEventSite() {
        logMemberEvent(toParamsNameOf("site"))
    }

    fun logEventTreasure() {
        logMemberEvent(toParamsNameOf("treasure"))
    }

    /**
     * The screen name is fixed and does not depend on the activity shown.
     */
    fun logScreenMemberCenter(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員設定")
    }
}
