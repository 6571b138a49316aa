/*
 * Holds a selectable adapter item whose identifier is the hash of its id string, so equal ids give
 * equal identifiers.
 */
package net.lantetix.module.common.model.data.bean

import net.lantetix.module.common.widget.IAdapterData

data class SelectionBean(
    val id: String,
    val title: String,
    var isSelected: Boolean
) : IAdapterData {

    override val identifier: Long = id.hashCode().toLong()

    override val adapterDataType: Int
        get() = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 1
    }
}
