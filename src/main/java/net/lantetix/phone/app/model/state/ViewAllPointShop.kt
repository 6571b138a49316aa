/*
 * Has the same title and url fields and false argument as ViewAllBenefitShop, but is a distinct
 * type, so handlers can tell the two apart.
 */
package net.lantetix.phone.app.model.state

data class ViewAllPointShop(
    val title: String,
    val url: String
) : MemberCenterClickEvent(false)
