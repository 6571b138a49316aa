/*
 * Adapts a tap on a real-time info item into a RealTime event carrying the item's title and url.
 * The event goes to the holder's eventClickListener when one is set.
 */
package widget.listeners

import net.lantetix.phone.app.model.state.RealTime
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRealTimeBean
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterRealTimeHolder

class MemberCenterRealTimeClickLambda(private val holder: MemberCenterRealTimeHolder) :
	(MemberCenterRealTimeBean.RealTimeInfoBean) -> Unit {

	override fun invoke(bean: MemberCenterRealTimeBean.RealTimeInfoBean) {
		holder.eventClickListener?.onClick(RealTime(bean.title, bean.url))
	}
}
