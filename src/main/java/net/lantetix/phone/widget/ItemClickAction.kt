/*
 * Forwards a click to the CheckItemView, using the holder's position as it is at invocation time.
 */
package net.lantetix.phone.widget

class ItemClickAction(
    val view: CheckItemView,
    val holder: CheckItemView.Adapter.ViewHolder
) : () -> Unit {

    override fun invoke() {
        view.onItemClicked(holder.bindingAdapterPosition)
    }
}
