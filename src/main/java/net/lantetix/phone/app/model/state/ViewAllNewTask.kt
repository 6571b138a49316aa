/*
 * A data-free singleton click event that, like ViewAllDailyTask, passes false to
 * MemberCenterClickEvent.
 */
package net.lantetix.phone.app.model.state

object ViewAllNewTask : MemberCenterClickEvent(false)
