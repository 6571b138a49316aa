/*
 * Reports a tap on a profile button row to the profile view's child click listener, if one is set.
 */
package net.lantetix.phone.widget

import net.lantetix.module.common.model.state.ProfileItem

internal class CustomButtonClickAction(
    private val view: ProfileItemView,
    private val holder: ProfileItemView.ProfileItemAdapter.CustomButtonViewHolder,
    private val item: ProfileItem.ButtonItem
) : Function0<Unit> {
    override fun invoke() {
        // The adapter position is read when the click happens, not when this action is built.
        this.view.childClickListener?.onClick(this.holder.itemView, this.item.id, this.holder.bindingAdapterPosition)
    }
}
