/*
 * Wraps a NaviWebBean as member-center adapter data of type 127, using the constructor position as
 * its identifier.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterNaviWebBean(
    val position: Long,
    val naviWeb: NaviWebBean
) : AdapterData {
    override val identifier: Long = position
    override val adapterDataType: Int get() = 127
}
