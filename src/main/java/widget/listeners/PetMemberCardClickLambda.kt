/*
 * Maps a tap on the pet member card, given as the card's status and the tapped view id, to an
 * event for the holder's eventClickListener. A logged-out card answers only login and register,
 * and a logged-in card only barcode and refresh. Other ids do nothing.
 */
package widget.listeners

import net.lantetix.phone.app.model.state.PetBarcodeItem
import net.lantetix.phone.app.model.state.PetLoginItem
import net.lantetix.phone.app.model.state.PetRegisterItem
import net.lantetix.phone.app.model.state.PetReloadItem
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterHeaderViewHolder
import net.lantetix.phone.R

class PetMemberCardClickLambda(private val holder: PetMemberCenterHeaderViewHolder) : (PetMemberCardView.Status, Int) -> Unit {

	override fun invoke(status: PetMemberCardView.Status, viewId: Int) {
		if(status == PetMemberCardView.Status.NotLogin) {
			when (viewId) {
				R.id.pet_member_card_login -> holder.eventClickListener?.onClick(PetLoginItem)
				R.id.pet_member_card_register -> holder.eventClickListener?.onClick(PetRegisterItem)
			}
		} else if (status is PetMemberCardView.Status.Login) {
			when (viewId) {
				R.id.pet_member_card_barcode -> {
					holder.eventClickListener?.onClick(PetBarcodeItem(status.cardNumber))
				}
				R.id.pet_member_card_refresh -> {
					holder.eventClickListener?.onClick(PetReloadItem)
				}
				else -> {

				}
			}

		}
	}
}
