/*
 * A single shared click event instance with no data, passing false to MemberCenterClickEvent.
 */
package net.lantetix.phone.app.model.state

object ViewAllDailyTask : MemberCenterClickEvent(false)
