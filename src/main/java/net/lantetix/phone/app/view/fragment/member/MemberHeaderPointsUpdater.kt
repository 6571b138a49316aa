/*
 * Copies the points from the captured PointInfoBean into a member center header bean, overwriting
 * any previous value each time it is applied.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterHeaderBean

internal class MemberHeaderPointsUpdater(private val pointInfo: PointInfoBean) : Function1<MemberCenterHeaderBean, Unit> {
    override fun invoke(bean: MemberCenterHeaderBean) {
        bean.point = pointInfo.points
    }
}
