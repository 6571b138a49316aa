/*
 * Declares a stateless singleton click event that also passes true to MemberCenterClickEvent.
 */
package net.lantetix.phone.app.model.state

object PetReloadItem : MemberCenterClickEvent(true)
