/*
 * Declares a stateless singleton click event that passes true to MemberCenterClickEvent.
 */
package net.lantetix.phone.app.model.state

object PetLoginItem : MemberCenterClickEvent(true)
