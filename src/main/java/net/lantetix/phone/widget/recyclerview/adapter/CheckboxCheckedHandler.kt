package net.lantetix.phone.widget.recyclerview.adapter

class CheckboxCheckedHandler(
    private val adapter: SubscriptionListAdapter,
    private val holder: SubscriptionListAdapter.SubscriptionViewHolder
) : (Boolean) -> Boolean {

    /**
     * Returns true only when a listener exists and reports it handled the change.
     */
    override fun invoke(checked: Boolean): Boolean {
        val bean = adapter.list[holder.bindingAdapterPosition]
        return adapter.listener?.onCheckboxChecked(bean!!, checked) == true
    }

}
