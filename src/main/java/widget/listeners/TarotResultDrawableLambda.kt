/*
 * Receives a loaded drawable, which may be null. Type 0 stores it on the holder, and other types
 * show it in cardImage only when no image is set yet.
 */
package widget.listeners

import android.graphics.drawable.Drawable
import net.lantetix.phone.widget.recyclerview.viewholder.TarotResultViewHolder

class TarotResultDrawableLambda(private val clickType: Int, private val holder: TarotResultViewHolder) :
	(Drawable?) -> Unit {

	override fun invoke(resource: Drawable?) {
		when (clickType) {
			0 -> {
				holder.cardDrawable = resource
			}
			else -> {
				if (holder.cardImage.drawable == null)
					holder.cardImage.setImageDrawable(resource)
			}
		}
	}
}
