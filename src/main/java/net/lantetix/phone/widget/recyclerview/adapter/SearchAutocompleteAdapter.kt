/*
 * Lists autocomplete suggestions and turns any item whose itemType is not TYPE_CONTENT into a
 * plain white spacer row. getItemViewType reads each bean's itemType, and onCreateViewHolder then
 * either inflates the content layout or builds the spacer view in code. Content holders pass taps
 * on their bound bean to onItemClicked.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SearchAutocompleteBean

internal class SearchAutocompleteAdapter : EtRecyclerViewAdapterBase<SearchAutocompleteBean, EtRecyclerViewHolder>() {

    companion object {
        const val TYPE_CONTENT = 0

        /**
         * Each read creates a new bean with empty text and 1 as its second argument; a list that
         * appends it gets one footer row, because any type other than TYPE_CONTENT takes the
         * footer branch.
         */
        val footerItem: SearchAutocompleteBean
            get() = SearchAutocompleteBean("", 1)
    }

    var onItemClicked: ((item: SearchAutocompleteBean) -> Unit)? = null

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list, or a null list, fall back to the content type.
        return list?.getOrNull(position)?.itemType ?: TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder = when (viewType) {
        TYPE_CONTENT -> {
            val contentView =
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_search_autocomplete, parent, false)
            ContentViewHolder(contentView)
        }
        else -> {
            // The footer has no layout file: it fills the parent's width, and its height comes
            // from the footer dimension.
            val footerView = View(parent.context)
            val footerHeight =
                footerView.resources.getDimensionPixelOffset(R.dimen.search_autocomplete_footer_height)
            footerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight)
            footerView.setBackgroundResource(R.color.common_wh)
            FooterViewHolder(footerView)
        }
    }

    inner class ContentViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
        internal var bean: SearchAutocompleteBean? = null

        val text: TextView = itemView.findViewById(R.id.tv_text)

        override fun onBind() {
            val text = bean?.let { it.text }
            this.text.text = text
            // The listener reads bean when tapped, not when bound, so a tap after onUnbind has
            // cleared it does nothing.
            itemView.setOnClickListener {
                bean?.let { bean -> onItemClicked?.invoke(bean) }
            }
        }

        override fun onUnbind() {
            super.onUnbind()
            bean = null
            itemView.setOnClickListener(null)
        }

        override fun onPreBind(data: IAdapterData?) {
            super.onPreBind(data)
            // 180: search autocomplete data type
            if (data != null && data.adapterDataType == 180) {
                // Data of any other type leaves bean unchanged, which after onUnbind means it
                // stays null and the row shows no text.
                bean = data.bean as SearchAutocompleteBean?
            }
        }
    }

    inner class FooterViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
        override fun onBind() {
            // do nothing
        }
    }
}
