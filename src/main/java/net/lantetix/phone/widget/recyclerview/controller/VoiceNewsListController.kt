/*
 * Builds one voice-news model per row on a background thread, passing the title and the read and
 * selected flags. Assigning dataList queues a rebuild.
 */
package net.lantetix.phone.widget.recyclerview.controller

import com.airbnb.epoxy.AsyncEpoxyController

import net.lantetix.phone.widget.recyclerview.epoxymodel.VoiceNewsItemModel_
import net.lantetix.phone.widget.recyclerview.row.VoiceNewsItemRow

/**
 * Epoxy 新聦明聽新聞列表（範圍）建構器
 */
class VoiceNewsListController : AsyncEpoxyController() {

    /**
     * 列
     */
    var dataList: List<VoiceNewsItemRow> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }


    override fun buildModels() {
        val list = dataList
        for (i in list.indices) {
            val data = list[i]

            // The id pairs the index with the row hash, so a changed row at the same index gets a
            // new id. Only the last row hides its divider.
            VoiceNewsItemModel_()
                .id(i, data.hashCode())
                .title(data.title)
                .hasRead(data.hasRead)
                .hasSelected(data.isSelected)
                .hideDivider(i == list.lastIndex)
                .addTo(this)
        }
    }
}
