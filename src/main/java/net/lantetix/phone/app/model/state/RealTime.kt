/*
 * Defines a click event that carries a title and a url and passes false to its base.
 */
package net.lantetix.phone.app.model.state

data class RealTime(val title: String, val url: String) : MemberCenterClickEvent(false)
