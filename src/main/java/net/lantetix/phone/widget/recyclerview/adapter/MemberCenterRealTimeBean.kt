/*
 * Carries a reassignable list of title and url pairs as one type-118 row keyed by position; the
 * pairs are not adapter data.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterRealTimeBean(
    val position: Long,
    var infoList: List<RealTimeInfoBean>
) : AdapterData {

    override val identifier: Long = position

    data class RealTimeInfoBean(
        val title: String,
        val url: String
    )

    override val adapterDataType: Int
        get() = 118
}
