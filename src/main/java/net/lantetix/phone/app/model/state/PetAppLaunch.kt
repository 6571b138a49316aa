/*
 * A singleton click event whose needMemberAuthority flag is false.
 */
package net.lantetix.phone.app.model.state

object PetAppLaunch : MemberCenterClickEvent(false)
