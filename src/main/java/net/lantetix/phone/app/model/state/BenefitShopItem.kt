package net.lantetix.phone.app.model.state

/**
 * A benefit shop click always needs the member authority checked first.
 */
data class BenefitShopItem(val id: String) : MemberCenterClickEvent(needMemberAuthority = true)
