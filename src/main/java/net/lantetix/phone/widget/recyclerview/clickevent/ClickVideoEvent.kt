package net.lantetix.phone.widget.recyclerview.clickevent

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 點選單則影片事件
 */
data class ClickVideoEvent(
    val label: String,
    val subcategory: SubcategoryBean?,
    val video: VideoBean?
) : VideoChannelClickEvent()
