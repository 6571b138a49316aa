/*
 * Declares a stateless singleton click event that passes true to its base constructor.
 */
package net.lantetix.phone.app.model.state

object ReloadRedeemItems : MemberCenterClickEvent(true)
