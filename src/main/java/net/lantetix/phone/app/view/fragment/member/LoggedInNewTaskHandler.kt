/*
 * Logs a new-task GA4 event with the button title and the task state of the captured event, which
 * must be a TaskItem or the cast throws when invoked.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.TaskItem

internal class LoggedInNewTaskHandler(
        private val fragment: MemberCenterFragment,
        private val event: MemberCenterClickEvent
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        fragment.ga4Helper.logEventNewTask(buttonTitle = it, taskState = (event as TaskItem).taskState)
    }
}
