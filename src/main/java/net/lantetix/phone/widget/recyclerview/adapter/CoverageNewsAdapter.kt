/*
 * Builds horizontal coverage news rows from one layout, passing each holder the click listener and
 * haveReadIdModel at creation. getItem sets the read state on items that implement IHaveReadAccess
 * before returning them, so each lookup sees the current state. If no model is set, items come
 * back unchanged.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageNewsHorizontalHolder

/**
 * 與新聞簡述 viewHolder 相關
 */
class CoverageNewsAdapter(imageLoader: EtImageLoader) :
    EtImageRequestAdapter<AdapterData, RecyclerAdapterBase.ViewHolder<AdapterData>>(imageLoader) {

    var haveReadIdModel: IHaveReadIdModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapterBase.ViewHolder<AdapterData> {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_coverage_news_horizontal, parent, false)
        return CoverageNewsHorizontalHolder(itemView, imageLoader).apply {
            setOnItemViewClickListener(itemViewClickListener)
            // The qualified `this@` is needed because inside `apply` the name refers to the
            // holder's own property.
            haveReadIdModel = this@CoverageNewsAdapter.haveReadIdModel
        }
    }

    override fun getItem(index: Int): AdapterData? {
        val item = super.getItem(index)
        // Only items that implement the access interface can take read state; other items are
        // returned as they are.
        if (item is HaveReadIdModel.IHaveReadAccess) {
            // bind have read bit info.
            haveReadIdModel?.apply { bindHaveRead(item) }
        }
        return item
    }
}
