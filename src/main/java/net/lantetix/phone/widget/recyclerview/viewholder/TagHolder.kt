/*
 * Shows a TagBean title in a list row and reports clicks, with the bound bean, to
 * onItemViewClickListener; the bean is held from onBindData until onUnbindData.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TagBean
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class TagHolder(itemView: View, tagTextColor: Int?) : RecyclerAdapterBase.ViewHolder<TagBean>(itemView) {

    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private var tagBean: TagBean? = null

    /**
     * With a null color, the text keeps the color set by the layout.
     */
    init {
        tagTextColor?.also {
            titleView.setTextColor(it)
        }
    }

    /**
     * A click after unbind sends nothing, because tagBean is null then.
     */
    override fun onClick(view: View) {
        tagBean?.also {
            onItemViewClickListener?.onClick(view, itemViewType, it)
        }
    }

    override fun onUnbindData() {
        super.onUnbindData()
        tagBean = null
    }

    override fun onBindData(bean: TagBean) {
        this.tagBean = bean
        titleView.text = bean.title
    }

    companion object {
        @LayoutRes
        const val LAYOUT_ID = R.layout.list_item_coverage_tag
    }
}
