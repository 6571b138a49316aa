/*
 * Click event that names one item by its id string and, like ViewAllRedeemItems, passes true to
 * MemberCenterClickEvent.
 */
package net.lantetix.phone.app.model.state

data class ViewRedeemItem(
    val id: String
) : MemberCenterClickEvent(true)
