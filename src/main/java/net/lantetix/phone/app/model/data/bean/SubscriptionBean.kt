package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * One entry of a subscription bar (a sub channel or subcategory). defaultImageRes is
 * Int.MIN_VALUE when there is no local image.
 */
data class SubscriptionBean(
    var id: Long,
    var title: String,
    var label: String,
    var imageUrl: String,
    var defaultImageRes: Int,
    var dataType: Int
) : AdapterData {
    override val identifier: Long
        get() = id

    override val adapterDataType: Int
        get() = dataType
}
