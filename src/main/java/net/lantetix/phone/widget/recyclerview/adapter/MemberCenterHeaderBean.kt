/*
 * Carries member-center header values (login state, activation, a mutable point total, avatar URL
 * and nickname) as adapter data of type 110 keyed by position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterHeaderBean(
    val position: Long,
    val activate: Boolean,
    var point: Int,
    val hadLogin: Boolean,
    val avatarUrl: String,
    val nickname: String
) : AdapterData {
    override val identifier: Long = position
    override val adapterDataType: Int get() = 110
}
