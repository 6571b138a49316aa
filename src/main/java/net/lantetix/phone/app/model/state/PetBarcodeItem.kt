/*
 * Defines a member-center click event that carries a card number and passes true to its base
 * constructor.
 */
package net.lantetix.phone.app.model.state

data class PetBarcodeItem(val cardNumber: String) : MemberCenterClickEvent(true)
