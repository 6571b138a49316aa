/*
 * Routes a header tap to the holder's onHeaderAccessClick. clickType 0 and every other value make
 * the same call, and the tapped view is not used.
 */
package widget.listeners

import android.view.View
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterRedemptionListViewHolder

class MemberCenterRedemptionClickListener(
	private val holder: MemberCenterRedemptionListViewHolder,
	private val clickType: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (clickType) {
			0 -> {
				holder.onHeaderAccessClick()
			}
			else -> {
				holder.onHeaderAccessClick()
			}
		}
	}
}
