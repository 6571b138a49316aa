/*
 * Defines a click event that overrides needMemberAuthority with the caller's value and forwards it
 * to the base.
 */
package net.lantetix.phone.app.model.state

data class ShortcutThird(override val needMemberAuthority: Boolean) : MemberCenterClickEvent(needMemberAuthority)
