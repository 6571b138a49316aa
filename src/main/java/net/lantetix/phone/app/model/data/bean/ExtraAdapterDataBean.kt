/*
 * Pairs an adapter item with its intended list position, forwarding every IAdapterData member to
 * that item.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.widget.IAdapterData

data class ExtraAdapterDataBean(
    val data: IAdapterData,
    // 預計出現在 RecylcerView 的位置
    var predictPosition: Int
) : IAdapterData by data
