/*
 * Groups campaign cell lists into one page of adapter data of type 91, keyed by page position.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.common.adapterdata.AdapterData

data class CampaignCellPageBean(
    val pagePos: Int,
    val cellPage:List<CampaignCellListBean>
) : AdapterData {

    override val identifier = pagePos.toLong()

    override val adapterDataType: Int
        get() = 91
}
