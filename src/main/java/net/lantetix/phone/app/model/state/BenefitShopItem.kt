package net.lantetix.phone.app.model.state

/**
 * A benefit shop click always marks the event as going to bonus point exchange.
 */
data class BenefitShopItem(val id: String) : MemberCenterClickEvent(isToExchangeBonusPoint = true)
