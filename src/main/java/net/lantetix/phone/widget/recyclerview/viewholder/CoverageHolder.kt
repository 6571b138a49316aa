/*
 * Binds one coverage card: a colored tag label, a title, and two horizontal nested lists, one of
 * news items and one of tags. The constructor sets up each nested RecyclerView once, with its
 * layout manager, spacing decoration and adapter. onBindData then only pushes the bean's colors,
 * text and lists into those views, and onUnbindData empties both lists. Clicks on a tag are passed
 * up to this holder's own item click listener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.CoverageNewsAdapter
import net.lantetix.phone.widget.recyclerview.adapter.CoverageTagAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

class CoverageHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<AdapterData>(itemView) {
    private val tagText = itemView.findViewById<TextView>(R.id.tagText)
    private val title = itemView.findViewById<TextView>(R.id.title)
    /**
     * The news adapter gets an image loader bound to this card's itemView, so every news cell
     * loads images through the card's context.
     */
    private val newsAdapter = CoverageNewsAdapter(EtImageLoader.with(itemView))
    private val tagAdapter = CoverageTagAdapter()

    companion object {
        val LAYOUT_ID = R.layout.news_item_coverage
    }

    init {
        val listView = itemView.findViewById<RecyclerView>(R.id.listView)
        val tagListView = itemView.findViewById<RecyclerView>(R.id.tagListView)
        val edgeSpacing = itemView.resources.getDimension(R.dimen.common_m3)
        val itemSpace = itemView.resources.getDimension(R.dimen.common_m2)

        // news list
        listView.layoutManager = LinearLayoutManager(
            itemView.context, LinearLayoutManager.HORIZONTAL, false
        )
        // Decorations are added only once, in init, because addItemDecoration stacks. Adding them
        // on every bind would pile up the spacing.
        val itemDecoration = EtItemDecoration()
        itemDecoration.setEdgeSpacing(edgeSpacing, 0f, edgeSpacing, itemSpace)
        itemDecoration.setItemSpacing(itemSpace)
        listView.addItemDecoration(itemDecoration)
        listView.adapter = newsAdapter

        // tag list
        tagListView.layoutManager = LinearLayoutManager(
            itemView.context, LinearLayoutManager.HORIZONTAL, false
        )
        val tagEdgeSpacing = itemView.resources.getDimension(R.dimen.common_m4)
        val tagItemDecoration = EtItemDecoration()
        // The tag list passes common_m4 where the news list passes 0f and common_m2, so the two
        // lists are spaced differently along those edges.
        tagItemDecoration.setEdgeSpacing(edgeSpacing, tagEdgeSpacing, edgeSpacing, tagEdgeSpacing)
        tagItemDecoration.setItemSpacing(itemSpace)
        tagListView.addItemDecoration(tagItemDecoration)
        tagListView.adapter = tagAdapter
        // The click is re-sent with this holder's itemViewType and the tag's data. The outer
        // listener sees a click from a coverage card carrying the tapped tag.
        tagAdapter.setOnItemViewClickListener { view, _, data ->
            onItemViewClickListener?.onClick(view, itemViewType, data)
        }
    }

    override fun onUnbindData() {
        super.onUnbindData()
        // Passing null empties both nested lists, so a recycled card does not show the previous
        // item's news or tags before its next bind.
        newsAdapter.setList(null)
        tagAdapter.setList(null)
    }

    override fun onBindData(data: AdapterData) {
        // This assumes only CoverageListBean items reach this layout. Any other bean throws
        // ClassCastException.
        val bean = data.bean as CoverageListBean
        tagText.text = bean.tagName
        tagText.setTextColor(bean.tagTextColor)
        val drawable = tagText.background
        // SRC_IN paints tagBgColor over the background's opaque pixels, so the drawable keeps its
        // shape and takes the bean's color.
        drawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(bean.tagBgColor, BlendModeCompat.SRC_IN)

        title.setTextColor(bean.textColor)
        // The tag text color is set before setList, so tag cells bound from the new list already
        // use this card's text color.
        tagAdapter.tagTextColor = bean.textColor

        title.text = bean.title
        newsAdapter.setList(bean.news)
        tagAdapter.setList(bean.tags)
    }
}
