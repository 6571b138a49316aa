package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * Support for member center separator bean.
 *
 * @property position         an item position
 * @property showSeeAll       true to show the see all button; false otherwise
 * @property title            a title text
 * @property subtitle         a subtitle text
 * @property seeAllText       a text to describe see all button
 * @property viewAllEvent     view all [MemberCenterClickEvent]
 *
 */
data class MemberCenterSeparatorBean(
    val position: Long,
    val showSeeAll: Boolean,
    val title: String,
    val subtitle: String,
    val seeAllText: String,
    val viewAllEvent: MemberCenterClickEvent?
) : AdapterData {

    /**
     * The position doubles as the identifier, so two separators built with the same position count
     * as one item.
     */
    override val identifier = position

    /**
     * Fixed type 112 tags this bean as a separator.
     */
    override val adapterDataType: Int
        get() = 112
}
