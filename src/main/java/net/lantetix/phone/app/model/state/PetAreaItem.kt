package net.lantetix.phone.app.model.state

/**
 * 寵物區項目
 */
object PetAreaItem : MemberCenterClickEvent(false)
