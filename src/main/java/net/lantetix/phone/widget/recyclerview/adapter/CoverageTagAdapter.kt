/*
 * Builds one TagHolder per tag row, giving it the click listener and tagTextColor. The color is
 * read only when a holder is created, so it has to be set before rows are first laid out.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TagBean
import net.lantetix.phone.widget.recyclerview.viewholder.TagHolder

/**
 * Coverage 的主題 Tag 列表
 */
class CoverageTagAdapter : RecyclerAdapterBase<TagBean, RecyclerAdapterBase.ViewHolder<TagBean>>() {
    var tagTextColor: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapterBase.ViewHolder<TagBean> {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_coverage_tag, parent, false)
        return TagHolder(itemView, tagTextColor).apply {
            setOnItemViewClickListener(itemViewClickListener)
        }
    }
}
