/*
 * Base click event that carries whether member authority must be checked first.
 */
package net.lantetix.phone.app.model.state

sealed class MemberCenterClickEvent(
    // 是否需要驗證會員權限再執行任務
    open val needMemberAuthority: Boolean
)
