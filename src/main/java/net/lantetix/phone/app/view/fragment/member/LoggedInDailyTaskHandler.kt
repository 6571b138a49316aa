/*
 * Logs a daily-task GA4 event for a button title, adding task state and completion ratio from the
 * captured event.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.TaskItem

internal class LoggedInDailyTaskHandler(
        private val fragment: MemberCenterFragment,
        private val event: MemberCenterClickEvent
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Both casts fail at invoke time if event is not a TaskItem.
        fragment.ga4Helper.logEventDailyTask(
                buttonTitle = it,
                taskState = (event as TaskItem).taskState,
                completeRatio = (event as TaskItem).percentComplete
        )
    }
}
