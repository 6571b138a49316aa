/*
 * Builds one mood model per MoodItemRow, keyed by the row id, on Epoxy's background build thread.
 * Assigning dataList queues a rebuild, and clicks hand the row back through onMoodItemClicked.
 */
package net.lantetix.phone.widget.recyclerview.controller

import com.airbnb.epoxy.AsyncEpoxyController

import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.epoxymodel.MoodItemModel_
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

/**
 * Epoxy 心情投票列表建構器
 */
class MoodListController(
    private val imageLoader: EtImageLoader
) : AsyncEpoxyController() {

    var onMoodItemClicked: ((MoodItemRow) -> Unit)? = null

    /**
     * 列
     */
    var dataList: List<MoodItemRow> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }


    override fun buildModels() {
        for (data in dataList) {
            // The click lambda captures this loop's row and reads the listener only when clicked.
            MoodItemModel_(imageLoader)
                .id(data.id)
                .data(data)
                .onItemClicked { onMoodItemClicked?.invoke(data) }
                .addTo(this)
        }
    }
}
