/*
 * A data-free singleton click event that passes true, unlike the view-all shop and task events.
 */
package net.lantetix.phone.app.model.state

object ViewAllRedeemItems : MemberCenterClickEvent(true)
