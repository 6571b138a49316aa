/*
 * Models a point-shop row of type 116 that wraps a list of item beans, each item being its own
 * type-117 adapter entry.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterPointShopBean(
    val position: Long,
    val infoList: List<ItemInfoBean>
) : AdapterData {

    override val identifier: Long = position

    data class ItemInfoBean(
        val position: Long,
        val id: String,
        val title: String,
        val image: String,
        val quantity: Int,
        val originPoint: Int,
        val startTime: Long,
        val redeemPoint: Int
    ) : AdapterData {

        /**
         * Keyed by the item's own position, unrelated to the enclosing row's position.
         */
        override val identifier: Long = position

        override val adapterDataType: Int
            get() = 117
    }

    override val adapterDataType: Int
        get() = 116
}
