package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * Support for member shortcut list bean.
 *
 * @property shortcutList the list of shortcut items
 *
 */
data class MemberCenterShortcutListBean(
    val position: Long,
    val shortcutList: List<MemberCenterShortcutBean>
) : AdapterData {

    /**
     * The identifier is the position, so it must differ from other items' positions.
     */
    override val identifier = position

    override val adapterDataType: Int
        get() = 111
}
