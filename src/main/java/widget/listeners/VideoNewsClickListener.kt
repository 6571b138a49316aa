/*
 * Clicks of types 0 and 1 go to the holder's clickListener. Other types go to onItemClick, which
 * is skipped when the view is null.
 */
package widget.listeners

import android.view.View
import net.lantetix.phone.widget.recyclerview.viewholder.VideoNewsViewHolder

class VideoNewsClickListener(private val holder: VideoNewsViewHolder, private val clickType: Int) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (clickType) {
			0 -> holder.clickListener.onClick(v)
			1 -> holder.clickListener.onClick(v)
			else -> v?.let { holder.onItemClick(it) }
		}
	}
}
