/*
 * Defines a click event that carries one url string and passes false to its base constructor.
 */
package net.lantetix.phone.app.model.state

data class PointTreasureItem(val url: String) : MemberCenterClickEvent(false)
