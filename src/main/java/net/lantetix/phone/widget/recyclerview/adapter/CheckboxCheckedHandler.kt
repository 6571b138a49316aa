/*
 * Function object that forwards a holder's checkbox change to the adapter's listener and returns
 * whether the listener accepted it.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

class CheckboxCheckedHandler(
    private val adapter: SubscriptionListAdapter,
    private val holder: SubscriptionListAdapter.SubscriptionViewHolder
) : (Boolean) -> Boolean {

    override fun invoke(checked: Boolean): Boolean {
        val position = holder.bindingAdapterPosition
        // A holder not bound to a row has no position, so the change is refused.
        if (position == RecyclerView.NO_POSITION) return false
        val bean = adapter.list[position]
        // A missing listener also yields false.
        return adapter.listener?.onCheckboxChecked(bean!!, checked) == true
    }

}
