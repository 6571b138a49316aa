/*
 * Image target that puts a successfully loaded drawable straight onto the holder's card image,
 * ignores a null result, and empties the image when the load is cleared.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.drawable.Drawable
import net.lantetix.phone.widget.EtBaseTarget

/**
 * 載入 URL 圖片到卡片的 Target
 */
internal class LoadUrlToCardTarget(
    val holder: TarotResultViewHolder
) : EtBaseTarget<Drawable>() {
    override fun setResource(resource: Drawable?) {
        if (resource != null) {
            holder.cardImage.setImageDrawable(resource)
        }
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        holder.cardImage.setImageDrawable(null)
    }
}
