/*
 * Models a redemption list row of type 119 holding its items and a loading state, where each item
 * is type-120 adapter data and two shared placeholder items carry fixed ids.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterRedemptionListBean(
    val position: Long,
    var list: List<RedemptionItem>,
    val loadingState: LoadingState
) : AdapterData {

    override val identifier: Long = position

    data class RedemptionItem(
        val id: String,
        val title: String,
        val dueDate: Long,
        var applyTime: Long
    ) : AdapterData {

        companion object {
            const val EMPTY_ITEM_ID = "-1"
            const val ERROR_ITEM_ID = "-2"

            val EMPTY_ITEM: RedemptionItem = RedemptionItem(
                EMPTY_ITEM_ID, "", 0L, 0L
            )

            val ERROR_ITEM: RedemptionItem = RedemptionItem(
                ERROR_ITEM_ID, "", 0L, 0L
            )
        }

        /**
         * Hashed from id at construction, so changing applyTime never changes it, and distinct ids
         * may still collide.
         */
        override val identifier: Long = id.hashCode().toLong()

        override val adapterDataType: Int
            get() = 120
    }

    override val adapterDataType: Int
        get() = 119
}
