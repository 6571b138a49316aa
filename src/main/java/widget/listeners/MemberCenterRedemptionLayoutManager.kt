/*
 * Horizontal linear layout for the redemption list that allows sideways scrolling only while the
 * holder's bean is in LoadingState.ItemSuccess.
 */
package widget.listeners

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.LoadingState
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterRedemptionListViewHolder

class MemberCenterRedemptionLayoutManager(
	private val holder: MemberCenterRedemptionListViewHolder,
	context: Context
) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

	override fun canScrollHorizontally(): Boolean {
		val bean = holder.bean
		val state = bean?.loadingState
		// The state is read on each query, so a null bean or any other state returns false.
		return if(state == LoadingState.ItemSuccess)
			super.canScrollHorizontally()
		else false
	}
}
