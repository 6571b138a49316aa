/*
 * Declares a stateless singleton click event that passes false to MemberCenterClickEvent.
 */
package net.lantetix.phone.app.model.state

object PetRegisterItem : MemberCenterClickEvent(false)
