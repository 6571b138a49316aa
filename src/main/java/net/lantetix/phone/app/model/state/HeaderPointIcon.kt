/*
 * A singleton click event whose needMemberAuthority flag is true.
 */
package net.lantetix.phone.app.model.state

object HeaderPointIcon : MemberCenterClickEvent(true)
