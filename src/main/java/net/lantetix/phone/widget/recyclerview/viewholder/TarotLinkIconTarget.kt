/*
 * Image target, sized square to the given size, that puts a loaded icon at the start of the
 * holder's source text with common_m1 padding, and strips every compound drawable when the load is
 * cleared or fails.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.drawable.Drawable
import net.lantetix.phone.R
import net.lantetix.phone.widget.EtBaseTarget

/**
 * 載入 Result Link Icon 的 Target
 */
internal class TarotLinkIconTarget(
    size: Int,
    val holder: TarotResultViewHolder
) : EtBaseTarget<Drawable>(size, size) {
    override fun setResource(resource: Drawable?) {
        if (resource == null) return

        holder.sourceView.compoundDrawablePadding =
            holder.itemView.resources.getDimensionPixelSize(R.dimen.common_m1)
        // The intrinsic-bounds variant sizes the icon from the drawable itself; the clearing paths
        // pass only nulls, so plain setCompoundDrawables is enough there.
        holder.sourceView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        holder.sourceView.setCompoundDrawables(null, null, null, null)
    }

    override fun onLoadFailed(placeholder: Drawable?) {
        holder.sourceView.setCompoundDrawables(null, null, null, null)
    }

}
