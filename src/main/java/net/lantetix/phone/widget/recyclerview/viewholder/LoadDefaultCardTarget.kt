/*
 * Image target that passes each loaded drawable to a callback; when the load is cleared it drops
 * the holder's cached card drawable and empties the card image only if that image still shows it.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.drawable.Drawable
import net.lantetix.phone.widget.EtBaseTarget

internal class LoadDefaultCardTarget(
    private val drawableLambda: (Drawable?) -> Unit,
    val holder: TarotResultViewHolder
) : EtBaseTarget<Drawable>() {
    override fun setResource(resource: Drawable?) {
        drawableLambda(resource)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        // Reference comparison, so a different drawable already on the view, such as the URL card
        // image, stays in place.
        if (holder.cardDrawable == holder.cardImage.drawable) {
            holder.cardImage.setImageDrawable(null)
        }
        holder.cardDrawable = null
    }
}
