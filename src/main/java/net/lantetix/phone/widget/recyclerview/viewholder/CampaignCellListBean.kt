/*
 * Holds one page's campaign cells as adapter data of type 92, identified by the page position.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.common.adapterdata.AdapterData

data class CampaignCellListBean(
    val pagePos: Int,
    val cellList: List<MenuCampaignBean>
) : AdapterData {

    override val identifier = pagePos.toLong()

    override val adapterDataType: Int
        get() = 92
}
