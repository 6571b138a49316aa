/*
 * Defines a click event that carries a string id and passes true to its base constructor.
 */
package net.lantetix.phone.app.model.state

data class ShopItem(val id: String) : MemberCenterClickEvent(true)
