/*
 * Data for the member card header; type 110 is what findHeaderCardIndex searches for, and status
 * can be changed in place.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.PetMemberCardView

data class PetMemberCenterHeaderBean(val position: Long, var status: PetMemberCardView.Status) : AdapterData {
    override val identifier: Long
        get() = position

    override val adapterDataType: Int
        get() = 110
}
