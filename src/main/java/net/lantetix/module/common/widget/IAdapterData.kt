package net.lantetix.module.common.widget

/**
 * An item of an Et list adapter. [identifier] tells items apart when a list is diffed (contents
 * are compared by equals or hashCode), and [adapterDataType] picks the view type.
 */
interface IAdapterData {
    val identifier: Long

    val adapterDataType: Int
}
