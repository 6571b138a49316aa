/*
 * Feeds a RecyclerView of video channel categories and picks a row layout from each bean's type
 * code: 2 is a header, 1 a channel, 3 the top subscription bar, 5 a program strip and 6 a footer,
 * and any other code is a horizontal video strip. The adapter is also the StickyHeaderDecoration
 * listener: setList records the header rows in headerPositions, and the decoration queries them to
 * find, bind and skip the pinned header. Each view holder attaches its listeners and nested
 * adapters on bind and detaches them on unbind. Every user action goes to the single
 * IVideoChannelCategoryListener held in listener, and nothing is sent while it is null.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.bean.toSubscriptionList
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.SubscriptionBar
import net.lantetix.phone.widget.recyclerview.clickevent.IVideoChannelClickListener
import net.lantetix.phone.widget.recyclerview.clickevent.VideoChannelClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.decoration.StickyHeaderDecoration
import net.lantetix.phone.widget.recyclerview.clickevent.ClickVideoEvent
import net.lantetix.phone.widget.recyclerview.listener.UserSwipeVideoListener
import net.lantetix.phone.widget.recyclerview.utils.VideoChannelViewHelper
import net.lantetix.phone.widget.recyclerview.viewholder.ListFooterOldViewHolder

@StabilityInferred(parameters = 0)
class VideoChannelCategoryAdapter(
    imageLoader: EtImageLoader,
    private val haveReadIdModel: HaveReadIdModel
) : BaseBookmarkAdapter<VideoChannelCategoryBean, RecyclerAdapterBase.ViewHolder<VideoChannelCategoryBean>>(imageLoader),
    StickyHeaderDecoration.StickyHeaderListener {

    companion object {
        /**
         * 頂部訂閱列所在的位置, 此位置不繪製 header
         */
        const val topBarIndex = 0
    }

    /**
     * Receives every click forwarded by the holders and the sticky header; while null, clicks are
     * dropped and the onClickEvent wrappers report false.
     */
    var listener: IVideoChannelCategoryListener? = null

    /**
     * 記錄所有 header 的位置, 需要按照順序排列
     */
    private val headerPositions: ArrayList<Int> = ArrayList()

    /**
     * Besides handing the list to the base class, this rebuilds the header index; a null list
     * leaves the previous headerPositions as they were.
     */
    override fun setList(list: List<VideoChannelCategoryBean>?) {
        super.setList(list)
        list?.let {
            headerPositions.clear()
            // Indices equal adapter positions, so for types [3, 2, 1, 2, 5] the stored header
            // positions are 1 and 3.
            for ((index, item) in it.withIndex()) {
                // type 2 為 header
                if (item.type == 2) {
                    headerPositions.add(index)
                }
            }
            headerPositions.sort()
        }
    }

    /**
     * The bean's type doubles as the view type, so the codes in onCreateViewHolder must match the
     * type values in the data.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapterBase.ViewHolder<VideoChannelCategoryBean> {
        val inflater = LayoutInflater.from(parent.context)
        // Any code not listed falls to the video strip; code 5 inflates the same layout but binds
        // programs instead of videos.
        return when (viewType) {
            2 -> {
                val view = inflater.inflate(R.layout.list_item_video_channel_category_header, parent, false)
                HeaderViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.list_item_video_channel_category_channel, parent, false)
                ChannelViewHolder(view)
            }
            3 -> {
                val view = inflater.inflate(R.layout.list_item_video_channel_category_top_subscription, parent, false)
                TopBarHolder(view)
            }
            5 -> {
                val view = inflater.inflate(R.layout.list_item_video_channel_category_video_list, parent, false)
                ProgramsViewHolder(view)
            }
            6 -> {
                // The footer holder comes from its own factory rather than from this adapter's
                // inflater.
                ListFooterOldViewHolder.create(parent)
            }
            else -> {
                val view = inflater.inflate(R.layout.list_item_video_channel_category_video_list, parent, false)
                VideosViewHolder(view)
            }
        }
    }

    /**
     * Binds the decoration's floating copy of a header, which is separate from HeaderViewHolder;
     * text sizes are applied as pixels because getDimension already returns pixels.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val icon: ImageView = header.findViewById(R.id.category_icon)
        val label: TextView = header.findViewById(R.id.category_label)
        val seeAllText: TextView = header.findViewById(R.id.see_all_text)
        // The icon is cleared before the lookup, so a reused header view never keeps the previous
        // icon, even when the position has no item and the method returns early.
        imageLoader.clear(icon)
        val item = getItem(headerPosition) ?: return
        imageLoader.load(item.icon).into(icon)
        label.text = item.label
        val labelTextSize: Float = header.context.resources.getDimension(R.dimen.common_font_text_l)
        val seeAllTextSize: Float = header.context.resources.getDimension(R.dimen.common_font_text_s)
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
        seeAllText.setTextSize(TypedValue.COMPLEX_UNIT_PX, seeAllTextSize)
        seeAllText.setVisible(item.url.isNotEmpty())
    }

    /**
     * Every header position uses the same layout, the one HeaderViewHolder also inflates.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.list_item_video_channel_category_header
    }

    override fun isHeader(itemPosition: Int): Boolean {
        val item = getItem(itemPosition)
        return item != null && item.type == 2
    }

    /**
     * Scans every recorded header and keeps the last one at or before the item; because
     * headerPositions is ascending, that is the nearest header above it. With headers [1, 4, 9],
     * item 6 gives 4, item 4 gives 4 itself and item 0 gives NO_POSITION.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var currentHeader: Int = RecyclerView.NO_POSITION
        headerPositions.forEachIndexed { index, headerPosition ->
            if (headerPosition <= itemPosition) {
                currentHeader = headerPositions[index]
            }
        }
        return currentHeader
    }

    /**
     * Only position 0, the top subscription bar, suppresses the pinned header.
     */
    override fun skipDrawHeader(itemPosition: Int): Boolean {
        return itemPosition == topBarIndex
    }

    /**
     * Positions outside the current list are ignored rather than throwing.
     */
    override fun onSeeAllClick(itemPosition: Int) {
        if (itemPosition in list.indices) {
            listener?.onSeeAllClicked(list[itemPosition])
        }
    }

    /**
     * Header row in the list itself; its see-all click sends the bean captured at bind time,
     * unlike TopBarHolder, which reads the row at click time.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<VideoChannelCategoryBean>(itemView) {
        private val iconView = itemView.findViewById<ImageView>(R.id.category_icon)
        private val labelView = itemView.findViewById<TextView>(R.id.category_label)
        private val seeAllView = itemView.findViewById<TextView>(R.id.see_all_text)

        /**
         * Resets everything onBindData sets, so a reused view carries no old icon, label or click
         * handler.
         */
        override fun onUnbindData() {
            clearImage(iconView)
            labelView.text = null
            seeAllView.visibility = View.INVISIBLE
            seeAllView.setOnClickListener(null)
        }

        override fun onBindData(bean: VideoChannelCategoryBean) {
            loadUrl(iconView, bean.icon)
            labelView.text = bean.label
            seeAllView.setVisible(bean.url.isNotEmpty())

            seeAllView.setOnClickListener {
                listener?.onSeeAllClicked(bean)
            }
        }
    }

    /**
     * 頂部訂閱列表
     */
    inner class TopBarHolder(itemView: View) :
            RecyclerAdapterBase.ViewHolder<VideoChannelCategoryBean>(itemView) {

        /**
         * Exactly one subscription counts as empty: that row shows emptyView and hides the bar,
         * while zero or two or more subscriptions go to the bar branch.
         */
        private val emptyThreshold = 1
        private val subscriptionBar: SubscriptionBar = itemView.findViewById(R.id.subscription_bar)
        private val emptyView: View = itemView.findViewById(R.id.empty_view)

        override fun onUnbindData() {
            with(emptyView) {
                setOnClickListener(null)
            }
            with(subscriptionBar) {
                setList(null)
                setOnItemClickListener(null)
            }
        }

        override fun onBindData(bean: VideoChannelCategoryBean) {
            if (bean.subscriptions.size == emptyThreshold) {
                with(emptyView) {
                    setOnClickListener {
                        // The row is read at click time through bindingAdapterPosition, not from
                        // the bound bean. If that row has no channel, or no position while it is
                        // removed or laid out again, the click does nothing.
                        val position = bindingAdapterPosition
                        if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                        val item = list[position]
                        listener?.onAddSubscriptionClicked(item.channel ?: return@setOnClickListener)
                    }
                    visibility = View.VISIBLE
                }
                // Each branch hides the other view, so a reused holder never shows both.
                subscriptionBar.visibility = View.GONE
            } else {
                with(subscriptionBar) {
                    setList(bean.subscriptions.toSubscriptionList())
                    // The bar reports the tapped index; the subscription is taken from the row's
                    // current bean at click time, while isShowOnLine comes from the bean bound
                    // here.
                    setOnItemClickListener { _, index ->
                        val position = bindingAdapterPosition
                        if (position == RecyclerView.NO_POSITION) return@setOnItemClickListener
                        val item = list[position]
                        listener?.onSubscriptionClicked(position, item.subscriptions[index], bean.isShowOnLine)
                    }
                    visibility = View.VISIBLE
                }
                emptyView.visibility = View.GONE
            }
        }

        /**
         * Exposes the bar to code outside the adapter.
         */
        fun getBar(): SubscriptionBar {
            return subscriptionBar
        }
    }

    /**
     * Layout and binding of a channel row are delegated to VideoChannelViewHelper.
     */
    inner class ChannelViewHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<VideoChannelCategoryBean>(itemView) {
        private val viewHelper: VideoChannelViewHelper =
                VideoChannelViewHelper(itemView,imageLoader,haveReadIdModel)

        override fun onUnbindData() {
            viewHelper.run {
                onUnbind()
                eventClickListener = null
            }
        }

        override fun onBindData(bean: VideoChannelCategoryBean) {
            // A bean without a channel binds nothing and leaves the helper as it was.
            bean.channel?.let { channel ->
                val clickListener = object : IVideoChannelClickListener {
                    override fun onClick(event: VideoChannelClickEvent): Boolean {
                        // Comparing with true turns a missing listener into false, meaning the
                        // event is not intercepted.
                        return (listener?.onClickEvent(event) == true)
                    }
                }
                viewHelper.run {
                    eventClickListener = clickListener
                    onBind(channel, bean.videos,bean.isShowOnLine)
                }
            }
        }
    }

    /**
     * Each holder owns its own horizontal layout manager, nested adapter, decoration and scroll
     * listener, attaching them in onBindData and detaching them in onUnbindData. This pairing
     * keeps repeated binds from stacking duplicate decorations or scroll listeners on the same
     * RecyclerView.
     */
    inner class VideosViewHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<VideoChannelCategoryBean>(itemView) {
        private val layoutManager: LinearLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        private val videoAdapter: VideoItemAdapter = VideoItemAdapter(EtImageLoader.with(itemView),R.layout.list_item_video_channel_category_video)
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.video_list)
        /**
         * Two edges get common_m4 and the other two get zero, with common_m4 between items.
         */
        private val itemDecoration: EtItemDecoration = EtItemDecoration().apply {
            setEdgeSpacing(itemView.resources.getDimension(R.dimen.common_m4), 0f, itemView.resources.getDimension(R.dimen.common_m4), 0f)
            setItemSpacing(itemView.resources.getDimension(R.dimen.common_m4))
        }
        private val swipeListener: UserSwipeVideoListener = UserSwipeVideoListener(layoutManager)

        /**
         * The read-id model is handed over once, since it is the same for every bind.
         */
        init {
            videoAdapter.haveReadIdModel = haveReadIdModel
        }

        override fun onUnbindData() {
            recyclerView.adapter = null
            videoAdapter.setOnItemClickListener(null)
            recyclerView.removeItemDecoration(itemDecoration)
            recyclerView.removeOnScrollListener(swipeListener)
        }

        override fun onBindData(bean: VideoChannelCategoryBean) {
            videoAdapter.run {
                list = bean.videos
                showReleaseTime = bean.isShowOnLine
            }
            swipeListener.categoryTitle = bean.label
            recyclerView.run {
                layoutManager = this@VideosViewHolder.layoutManager
                adapter = videoAdapter
                addItemDecoration(itemDecoration)
                addOnScrollListener(swipeListener)
                swipeListener.refocus()
            }
            // The position here refers to the nested list; a position with no video is ignored,
            // and otherwise the event carries this row's label and channel, which may be null.
            videoAdapter.setOnItemClickListener { _, position ->
                val videoBean = videoAdapter.getItem(position) ?: return@setOnItemClickListener
                listener?.onClickEvent(ClickVideoEvent(bean.label, bean.channel, videoBean))
            }
        }
    }

    /**
     * Uses the same nested-list setup as VideosViewHolder but without a scroll listener, and feeds
     * it through submitList; the click listener is set once in init because it does not depend on
     * the bound bean.
     */
    inner class ProgramsViewHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<VideoChannelCategoryBean>(itemView) {
        private val layoutManager: LinearLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        private val programAdapter: ProgramItemAdapter = ProgramItemAdapter(EtImageLoader.with(itemView))
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.video_list)
        private val itemDecoration: EtItemDecoration = EtItemDecoration().apply {
            setEdgeSpacing(itemView.resources.getDimension(R.dimen.common_m4), 0f, itemView.resources.getDimension(R.dimen.common_m4), 0f)
            setItemSpacing(itemView.resources.getDimension(R.dimen.common_m4))
        }

        init {
            programAdapter.eventClickListener = object : IVideoChannelClickListener {
                override fun onClick(event: VideoChannelClickEvent): Boolean {
                    return listener?.onClickEvent(event) == true
                }
            }
        }

        /**
         * The decoration must be removed here because onBindData adds it again on every bind.
         */
        override fun onUnbindData() {
            recyclerView.adapter = null
            recyclerView.removeItemDecoration(itemDecoration)
        }

        override fun onBindData(bean: VideoChannelCategoryBean) {
            programAdapter.submitList(bean.videos)
            recyclerView.run {
                layoutManager = this@ProgramsViewHolder.layoutManager
                adapter = programAdapter
                addItemDecoration(itemDecoration)
            }
        }
    }

    /**
     * Callbacks for the adapter's holders and its sticky header; the Boolean from onClickEvent is
     * passed back to the nested click listeners.
     */
    interface IVideoChannelCategoryListener {
        /**
         * 點擊副分類之外的自定義事件
         * @return 是否攔截
         */
        fun onClickEvent(event: VideoChannelClickEvent): Boolean

        fun onSeeAllClicked(bean: VideoChannelCategoryBean)

        /**
         * videoChannelPosition is the adapter position of the subscription bar row, not the index
         * inside the bar.
         */
        fun onSubscriptionClicked(videoChannelPosition: Int, bean: SubcategoryBean, showOnline: Boolean)

        /**
         * Receives the row's channel, and is only called when that row has one.
         */
        fun onAddSubscriptionClicked(bean: SubcategoryBean)
    }
}
