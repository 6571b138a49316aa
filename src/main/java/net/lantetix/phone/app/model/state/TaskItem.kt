/*
 * Defines a click event that carries a task id, an integer state and a completion percent, and
 * passes true to its base.
 */
package net.lantetix.phone.app.model.state

data class TaskItem(val id: String, val taskState: Int, val percentComplete: Int) : MemberCenterClickEvent(true)
