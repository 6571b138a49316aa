package net.lantetix.phone.app.view.fragment

import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.module.paging.PagedResponseState

class WidgetListObserver(
    private val kind: Int,
    private val base: WidgetChannelFragmentBase,
) : (Any?) -> Unit {

    /**
     * Kind 0 expects a PagedList. Every other kind is cast to a response state; a null state is
     * dropped.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                base.onListChanged(param as PagedList<IAdapterData>?)
            }
            else -> {
                (param as PagedResponseState?)?.let { base.onResponseStateChanged(it) }
            }
        }
    }
}
