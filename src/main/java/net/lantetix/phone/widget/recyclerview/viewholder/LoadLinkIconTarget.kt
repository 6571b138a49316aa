/*
 * Loads a square icon for HoroscopeLargeViewHolder and draws it at the start of the holder's
 * source text, with common_m1 padding. A failed load or a cleared load removes every compound
 * drawable from that text.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.drawable.Drawable
import net.lantetix.phone.R
import net.lantetix.phone.widget.EtBaseTarget

class LoadLinkIconTarget(size: Int, val holder: HoroscopeLargeViewHolder) :
    EtBaseTarget<Drawable>(size, size) {

    override fun setResource(resource: Drawable?) {
        // A null result leaves the current drawables in place.
        if (resource == null) return

        holder.textSource.run {
            compoundDrawablePadding = holder.resources
                .getDimensionPixelSize(R.dimen.common_m1)
            // The intrinsic-bounds variant sets the drawable's bounds, so it is drawn at its own
            // size.
            setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
        }
    }

    override fun onLoadFailed(placeholder: Drawable?) {
        holder.textSource.setCompoundDrawables(null, null, null, null)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        holder.textSource.setCompoundDrawables(null, null, null, null)
    }

}
