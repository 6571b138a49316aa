/*
 * Item carrying only a position; type 125 maps to the launch-app view holder.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class PetMemberCenterPetAppBean(val position: Long) : AdapterData {
    override val identifier: Long
        get() = position

    override val adapterDataType: Int
        get() = 125
}
