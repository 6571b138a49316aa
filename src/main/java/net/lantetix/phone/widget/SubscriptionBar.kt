/*
 * Shows a horizontally scrolling row of subscription items, each with a circular image or initial,
 * an optional label badge and a title. The bar wraps a RecyclerView that uses a horizontal
 * LinearLayoutManager, a spacing decoration and a SubscriptionAdapter, whose SmallViewHolder reads
 * the bar's itemWidth on every bind. itemWidth is first derived from the window width in the
 * constructor and then recomputed from the real width in onMeasure; when it changes, relayoutTask
 * is posted so it runs after the measure pass. Callers supply data through setList and receive
 * taps through setOnItemClickListener, and both are handed straight to the adapter.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubscriptionBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.EtImageRequestAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

/**
 * Horizontal bar that lists subscriptions
 *
 */
@StabilityInferred(parameters = 0)
class SubscriptionBar : FrameLayout {

    companion object

    /**
     * Adapter for the bar's items: every view type inflates the same small item layout and binds
     * it through SmallViewHolder, and images are loaded with the EtImageLoader passed in.
     */
    internal inner class SubscriptionAdapter(imageLoader: EtImageLoader) : EtImageRequestAdapter<SubscriptionBean, RecyclerAdapterBase.ViewHolder<SubscriptionBean>>(imageLoader) {

        internal inner class SmallViewHolder(itemView: View) : ViewHolder<SubscriptionBean>(itemView) {

            internal val imageView: CircularPrefixView = itemView.findViewById(R.id.image)
            internal val labelView: CircularPrefixView = itemView.findViewById(R.id.label)
            private val titleView: TextView = itemView.findViewById(R.id.title)

            /**
             * Runs the base click handling first, then reports bindingAdapterPosition to the
             * listener. That position can be RecyclerView.NO_POSITION if the holder is no longer
             * bound when the click arrives.
             */
            override fun onClick(v: View?) {
                super.onClick(v)
                itemClickListener?.onClick(v, bindingAdapterPosition)
            }

            /**
             * Undoes what onBindData set (image, label visibility and title) so a recycled holder
             * shows nothing stale before its next bind.
             */
            override fun onUnbindData() {
                super.onUnbindData()
                clearImage(imageView)
                labelView.visibility = GONE
                titleView.text = null
            }

            /**
             * Does nothing once isReleased is set. Otherwise it forces the item width to the bar's
             * current itemWidth, writing the layout params only when the value differs, so a width
             * change found in onMeasure reaches every item that is bound again.
             */
            override fun onBindData(subscriptionBean: SubscriptionBean) {
                if (!isReleased) {
                    with(itemView) {
                        if (layoutParams.width != itemWidth) {
                            layoutParams.width = itemWidth
                        }
                        // Image choice: a non-empty imageUrl is loaded with no prefix. Without a
                        // URL, a defaultImageRes other than Int.MIN_VALUE is shown as it is. With
                        // neither, the circle background is shown with the title passed as prefix,
                        // so Int.MIN_VALUE means no default image.
                        if (TextUtils.isEmpty(subscriptionBean.imageUrl)) {
                            if (subscriptionBean.defaultImageRes != Int.MIN_VALUE) {
                                imageView.setImageResource(subscriptionBean.defaultImageRes)
                                imageView.setPrefix(null)
                            } else {
                                imageView.setImageResource(R.drawable.bg_subcategory_circle)
                                imageView.setPrefix(subscriptionBean.title)
                            }
                        } else {
                            loadUrl(imageView, subscriptionBean.imageUrl)
                            imageView.setPrefix(null)
                        }
                        // A null or empty label hides the badge; otherwise the label text is given
                        // to labelView as its prefix.
                        if (TextUtils.isEmpty(subscriptionBean.label)) {
                            labelView.visibility = GONE
                        } else {
                            labelView.visibility = VISIBLE
                            labelView.setPrefix(subscriptionBean.label)
                        }
                        titleView.text = subscriptionBean.title
                        EmptyExistCallback().others(SmallViewHolderResetAction(this@SmallViewHolder))
                    }
                }
            }
        }

        /**
         * viewType is ignored. The item layout is inflated without attaching it, so RecyclerView
         * can add it itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<SubscriptionBean> {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_subscription_small_view, parent, false)
            return SmallViewHolder(itemView)
        }
    }

    private val recyclerView = RecyclerView(context)
    internal val adapter: SubscriptionAdapter
    private val relayoutTask: SubscriptionBarRefresher
    /**
     * Pixel width given to each item. updateItemWidth sets it and SmallViewHolder.onBindData reads
     * it.
     */
    private var itemWidth = 0
    private val edgeSpacing: Float
    private val itemSpacing: Float
    /**
     * Number of items meant to fit across the bar. A fractional value such as 4.5 leaves the last
     * visible item cut off at the edge.
     */
    private val itemRatio: Float

    /**
     * Each constructor sets the spacing fields and itemRatio before it builds the decoration and
     * calls updateItemWidth, because both read them. The first itemWidth comes from the window
     * width because the bar has not been measured yet; onMeasure later corrects it.
     */
    constructor(context: Context) : super(context) {
        edgeSpacing = context.resources.getDimension(R.dimen.common_m5)
        itemSpacing = context.resources.getDimension(R.dimen.common_m2)
        itemRatio = 4.5f
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.addItemDecoration(EtItemDecoration().apply {
            setItemSpacing(itemSpacing)
            setEdgeSpacing(this@SubscriptionBar.edgeSpacing, resources.getDimension(R.dimen.common_m4), resources.getDimension(R.dimen.common_m5), resources.getDimension(R.dimen.common_m4))
        })
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        updateItemWidth(WindowSizeUtil.getWindowWidth(this))
        adapter = SubscriptionAdapter(EtImageLoader.with(this))
        recyclerView.adapter = adapter
        setBackgroundColor(ContextCompat.getColor(context, R.color.subscription_item_background))
        relayoutTask = SubscriptionBarRefresher(this, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        edgeSpacing = context.resources.getDimension(R.dimen.common_m5)
        itemSpacing = context.resources.getDimension(R.dimen.common_m2)
        itemRatio = 4.5f
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.addItemDecoration(EtItemDecoration().apply {
            setItemSpacing(itemSpacing)
            setEdgeSpacing(this@SubscriptionBar.edgeSpacing, resources.getDimension(R.dimen.common_m4), resources.getDimension(R.dimen.common_m5), resources.getDimension(R.dimen.common_m4))
        })
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        updateItemWidth(WindowSizeUtil.getWindowWidth(this))
        adapter = SubscriptionAdapter(EtImageLoader.with(this))
        recyclerView.adapter = adapter
        setBackgroundColor(ContextCompat.getColor(context, R.color.subscription_item_background))
        relayoutTask = SubscriptionBarRefresher(this, 1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        edgeSpacing = context.resources.getDimension(R.dimen.common_m5)
        itemSpacing = context.resources.getDimension(R.dimen.common_m2)
        itemRatio = 4.5f
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.addItemDecoration(EtItemDecoration().apply {
            setItemSpacing(itemSpacing)
            setEdgeSpacing(this@SubscriptionBar.edgeSpacing, resources.getDimension(R.dimen.common_m4), resources.getDimension(R.dimen.common_m5), resources.getDimension(R.dimen.common_m4))
        })
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        updateItemWidth(WindowSizeUtil.getWindowWidth(this))
        adapter = SubscriptionAdapter(EtImageLoader.with(this))
        recyclerView.adapter = adapter
        setBackgroundColor(ContextCompat.getColor(context, R.color.subscription_item_background))
        relayoutTask = SubscriptionBarRefresher(this, 2)
    }

    /**
     * Subtracts edgeSpacing plus one itemSpacing for each whole item (itemRatio truncated to 4),
     * then divides by itemRatio and truncates. For example, a width of 1080 with edgeSpacing 40
     * and itemSpacing 20 gives (1080 - (40 + 80)) / 4.5 = 213.3, so itemWidth becomes 213.
     */
    private fun updateItemWidth(containerWidth: Int) {
        // width of one item so that itemRatio items fit into the container
        itemWidth = ((containerWidth - (edgeSpacing + itemSpacing * itemRatio.toInt())) / itemRatio).toInt()
    }

    fun getItem(position: Int): AdapterData? {
        return adapter.getItem(position)
    }

    /**
     * super.onMeasure runs first so the bar still measures normally, and the item width is then
     * recomputed from the size in the width spec. relayoutTask is queued only when that width
     * changes. Any pending copy is removed first, so repeated measure passes leave a single post,
     * and posting defers the work until after the current pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val curWidth = MeasureSpec.getSize(widthMeasureSpec)
        val prevItemWidth = itemWidth
        updateItemWidth(curWidth)
        if (prevItemWidth != itemWidth) {
            removeCallbacks(relayoutTask)
            post(relayoutTask)
        }
    }

    /**
     * Passes the list to the adapter unchanged. The signature accepts a null list and null
     * entries.
     */
    fun setList(subscriptionBeanList: List<SubscriptionBean?>?) {
        adapter.setList(subscriptionBeanList)
    }

    fun setOnItemClickListener(listener: RecyclerAdapterBase.OnItemClickListener?) {
        adapter.setOnItemClickListener(listener)
    }
}
