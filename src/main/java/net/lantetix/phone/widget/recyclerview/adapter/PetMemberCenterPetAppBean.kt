package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class PetMemberCenterPetAppBean(val position: Long) : AdapterData {
    override fun getIdentifier(): Long {
        return position
    }

    /**
     * Maps to view type 5, the launch-app holder.
     */
    override fun getAdapterDataType(): Int {
        return 125
    }
}
