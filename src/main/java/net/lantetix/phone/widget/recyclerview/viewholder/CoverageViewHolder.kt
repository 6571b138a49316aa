/*
 * Binds one coverage entry of a feed list: a tag chip, a title, a horizontal list of news items
 * and a horizontal list of tags. The bean is stored in onPreBind only when the item's data type is
 * 50. onBind fills the views and both child adapters from it, and onUnbind clears the bean and
 * both lists. Top-bar clicks go to itemViewClickListener, while news and tag clicks go to
 * coverageClickListener; all of them are dropped while no bean is held. A payload bind carrying
 * PLInvalidHaveRead re-notifies the news items without rebinding anything else.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.CoverageNewsAdapter
import net.lantetix.phone.widget.recyclerview.adapter.CoverageTagAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead
import net.lantetix.phone.widget.recyclerview.viewholder.interfaces.ICoverageClickListener

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class CoverageViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    private val topBar: View = itemView.findViewById(R.id.coverageTopBar)
    private val tagText: TextView = itemView.findViewById(R.id.tagText)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val newsAdapter: CoverageNewsAdapter
    private val tagAdapter: CoverageTagAdapter

    /**
     * Set in onPreBind and cleared in onUnbind; onBind, onClick and both child click handlers
     * return early while it is null.
     */
    internal var coverageBean: CoverageListBean? = null

    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null
    var coverageClickListener: ICoverageClickListener? = null
    /**
     * Copied into newsAdapter on each full onBind, so a new value only reaches the news list at
     * the next bind.
     */
    var haveReadIdModel: IHaveReadIdModel? = null

    init {
        val newsList: RecyclerView = itemView.findViewById(R.id.listView)
        val tagList: RecyclerView = itemView.findViewById(R.id.tagListView)
        val imageLoader = EtImageLoader.with(itemView)
        newsAdapter = CoverageNewsAdapter(imageLoader)
        tagAdapter = CoverageTagAdapter()

        // Resolved once per holder; both child lists use edgeSpace for their first and third edge
        // values and itemSpace between items, differing only in the other two edge values.
        val edgeSpace = itemView.resources.getDimension(R.dimen.common_m3)
        val itemSpace = itemView.resources.getDimension(R.dimen.common_m2)
        // Setup Coverage News
        newsList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        newsList.addItemDecoration(
            EtItemDecoration().apply {
                setEdgeSpacing(edgeSpace, 0f, edgeSpace, itemSpace)
                setItemSpacing(itemSpace)
            }
        )
        newsList.adapter = newsAdapter

        // Setup Coverage Tag
        tagList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        // Used only by the tag list, for its second and fourth edge values.
        val edgeVerticalSpacing = itemView.resources.getDimension(R.dimen.common_m4)
        tagList.addItemDecoration(
            EtItemDecoration().apply {
                setEdgeSpacing(edgeSpace, edgeVerticalSpacing, edgeSpace, edgeVerticalSpacing)
                setItemSpacing(itemSpace)
            }
        )
        tagList.adapter = tagAdapter

        // Set listeners
        topBar.setOnClickListener { onClick(it) }
        // coverageBean is read when the click happens, so the coverage currently bound is
        // reported; clicked data that is not a CoverageNewsBean is ignored.
        newsAdapter.setOnItemViewClickListener { _, _, adapterData ->
            val coverage = coverageBean ?: return@setOnItemViewClickListener
            (adapterData as? CoverageNewsBean)?.let { coverageClickListener?.onNewsClick(coverage, it) }
        }
        // a tag leads to the whole coverage
        tagAdapter.setOnItemViewClickListener { _, _, _ ->
            coverageBean?.let { coverageClickListener?.onSeeAllClick(it) }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 50: coverage list data type
        if (data != null && data.adapterDataType == 50) {
            // Nullable cast: a null bean stores null, and a bean of another class throws
            // ClassCastException.
            coverageBean = data.bean as CoverageListBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        coverageBean = null
        // Emptying both child lists keeps a recycled holder from showing the previous coverage's
        // news and tags.
        newsAdapter.setList(null)
        tagAdapter.setList(null)
    }

    override fun onBind() {
        // Without a bean nothing is rebound, so the views keep whatever they last showed.
        val coverage = coverageBean ?: return
        // Tag
        val tag = coverage.tagName
        tagText.apply {
            text = tag
            setTextColor(coverage.tagTextColor)
            // SRC_IN tints the existing background drawable with tagBgColor while keeping its
            // shape; the tag view must have a background or this line throws.
            background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                coverage.tagBgColor,
                BlendModeCompat.SRC_IN
            )
        }

        // Title
        val textColor = coverage.textColor
        title.apply {
            setTextColor(textColor)
            text = coverage.title
        }

        // Tags
        tagAdapter.run {
            // Tag text takes the same color as the title.
            tagTextColor = textColor
            setList(coverage.tags)
        }

        // News
        newsAdapter.run {
            setList(coverage.news)
            // The qualified this is needed because inside run the adapter's own haveReadIdModel
            // shadows the holder's property.
            haveReadIdModel = this@CoverageViewHolder.haveReadIdModel
        }
    }

    /**
     * Only PLInvalidHaveRead payloads are handled, and each one re-notifies every news item with
     * that payload, so two such payloads mean two full-range notifications; other payloads do
     * nothing here.
     */
    override fun onBind(payloads: MutableList<Any>) {
        payloads
            .filter { it is PLInvalidHaveRead }
            .forEach { payload ->
                newsAdapter.run {
                    notifyItemRangeChanged(0, itemCount, payload)
                }
            }
    }

    override fun onClick(view: View?) {
        coverageBean?.let {
            // Reports the holder's view type and the bean rather than the adapter data.
            itemViewClickListener?.onClick(view, itemViewType, it)
        }
    }

    companion object {
        const val LAYOUT_ID = R.layout.news_item_coverage

        fun create(parent: ViewGroup): CoverageViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            return CoverageViewHolder(LayoutInflater.from(parent.context).inflate(LAYOUT_ID, parent, false))
        }
    }
}
