/*
 * Holds one benefit-shop row for the member center list together with the items shown in it. The
 * row reports data type 122, which MemberCenterAdapter maps to its benefit-shop-list holder.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterBenefitShopBean(val position: Long,
                                       val infoList: List<ItemInfoBean>
) : AdapterData {

    /**
     * The identifier is the position value, so two rows with the same position report the same
     * identifier.
     */
    override val identifier: Long = position

    override val adapterDataType: Int get() = 122

    data class ItemInfoBean(val position: Long,
                            val id: String,
                            val title: String,
                            val image: String,
                            val ehscoin: Int,
                            val rewardCoins: Int,
                            val priceDiscount: Int,
                            val discountPercentage: String,
                            val startTime: Long,
                            val endTime: Long,
                            val modifyTime: Long,
                            val type: Int,
                            val category: String
    ) : AdapterData {
        override val identifier: Long = position

        /**
         * Items report 123, a code MemberCenterAdapter has no case for; placed directly in that
         * adapter, they would get the separator type.
         */
        override val adapterDataType: Int get() = 123
    }
}
