/*
 * Sends a tarot result tap to the holder's itemViewClickListener with the view, a code per
 * clickType and the cardBean as it stands at tap time. A null cardBean sends nothing.
 */
package widget.listeners

import android.view.View
import net.lantetix.phone.widget.recyclerview.viewholder.TarotResultViewHolder

class TarotResultClickListener(private val clickType:Int, private val holder: TarotResultViewHolder) : View.OnClickListener {

	override fun onClick(v: View?) {
		when(clickType) {
			1 -> {
				val bean = holder.cardBean
				if(bean != null)
					holder.itemViewClickListener?.onClick(v,1004, bean)
			}
			0 -> {
				val bean = holder.cardBean
				val url = bean?.tarotEntryBean?.linkUrl
				// Type 0 also needs a non-empty linkUrl.
				if(bean != null && url != null && url.isNotEmpty())
					holder.itemViewClickListener?.onClick(v,1003, bean)
			}
			else -> {
				val bean = holder.cardBean
				if(bean != null)
					holder.itemViewClickListener?.onClick(v,1005, bean)
			}
		}
	}
}
