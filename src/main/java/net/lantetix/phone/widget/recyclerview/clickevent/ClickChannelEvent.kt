package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.data.bean.SubcategoryBean

/**
 * 頻道點擊事件
 */
data class ClickChannelEvent(
    val subcategory: SubcategoryBean,
    val showOnline: Boolean
) : VideoChannelClickEvent()
