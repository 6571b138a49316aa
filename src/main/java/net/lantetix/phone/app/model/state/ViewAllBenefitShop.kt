/*
 * Click event carrying a title and url, compared by value, that passes false to
 * MemberCenterClickEvent.
 */
package net.lantetix.phone.app.model.state

data class ViewAllBenefitShop(
    val title: String,
    val url: String
) : MemberCenterClickEvent(false)
