/*
 * Wraps one discount bean in a member-center click event and passes false to the base constructor.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean

data class PetDiscountItem(val discountBean: PetMemberCenterDiscountBean) : MemberCenterClickEvent(false)
