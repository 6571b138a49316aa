/*
 * Serves as a callback that hands a received paged list to the channel fragment's adapter, then
 * records a page view for all targets.
 */
package net.lantetix.phone.app.view.fragment

import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData

import net.lantetix.phone.widget.interfaces.HitTarget

class ChannelListSubmitLambda(private val fragment: ChannelFragment) :
    (Any?) -> Unit {

    override fun invoke(pagedLists: Any?) {
        fragment.run {
            // A null argument passes through the cast as null; when the adapter is null nothing is
            // submitted, but the page view below is still recorded.
            adapter?.submitList(pagedLists as PagedList<IAdapterData>?)

            hitPV(HitTarget.All)
        }
    }
}
