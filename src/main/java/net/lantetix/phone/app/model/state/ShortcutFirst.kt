/*
 * Defines a click event that forwards its needMemberAuthority flag to the base constructor, so
 * equality compares only that flag.
 */
package net.lantetix.phone.app.model.state

data class ShortcutFirst(override val needMemberAuthority: Boolean) : MemberCenterClickEvent(needMemberAuthority)
