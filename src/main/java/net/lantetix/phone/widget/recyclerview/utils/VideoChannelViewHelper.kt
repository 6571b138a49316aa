/*
 * Fills one list item with a subcategory's icon, title, optional subtitle, subscription toggle and
 * a horizontal row of its videos, and clears it again. The views, layout manager, adapter, item
 * decoration and swipe listener are created once per helper and reused by every bind. onBind adds
 * the decoration and scroll listener to the video list and onUnbind removes them; neither checks
 * for an earlier add, so each onBind should be followed by onUnbind before the next bind. Taps on
 * the title area and toggle requests are turned into event objects and passed to
 * eventClickListener.
 */
package net.lantetix.phone.widget.recyclerview.utils

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.view.fragment.ItemClickDispatcher
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.recyclerview.adapter.VideoItemAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.ClickChannelEvent
import net.lantetix.phone.widget.recyclerview.clickevent.IVideoChannelClickListener
import net.lantetix.phone.widget.recyclerview.clickevent.SubscribeChannelEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.UserSwipeVideoListener

/**
 * Binds a video subcategory header and its horizontal video list to the views of a list item.
 */
class VideoChannelViewHelper(
    itemView: View,
    imageLoader: EtImageLoader,
    haveReadIdModel: HaveReadIdModel
) {
    /**
     * Kept so that onBind can start icon loads and onUnbind can clear them.
     */
    private val imageLoader: EtImageLoader = imageLoader
    /**
     * Target of the latest icon load, kept so onUnbind clears that request; null until the first
     * bind.
     */
    private var imageTarget: BaseImageViewTarget<CircularPrefixView, Drawable>? = null
    private val imageView = itemView.findViewById<CircularPrefixView>(R.id.image)
    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private val subtitleView = itemView.findViewById<TextView>(R.id.subtitle)
    private val videoList = itemView.findViewById<RecyclerView>(R.id.video_list)
    /**
     * Horizontal and not reversed, reused across binds, and shared with swipeListener.
     */
    private val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    /**
     * Reused for every bind; each video row is inflated from the given layout.
     */
    private val adapter = VideoItemAdapter(imageLoader, R.layout.list_item_video_channel_category_video)
    private val subscriptionCheckBox = itemView.findViewById<EtToggleView>(R.id.subscription_check_box)
    private val titleContainer = itemView.findViewById<View>(R.id.title_container)
    /**
     * The common_m4 dimension sets the gap between videos and two of the edge insets; the other
     * two insets are zero.
     */
    private val itemDecoration = EtItemDecoration().apply {
        val sideSpacing = itemView.resources.getDimension(R.dimen.common_m4)
        setEdgeSpacing(sideSpacing, 0f, sideSpacing, 0f)
        setItemSpacing(sideSpacing)
    }
    /**
     * Built on the shared layoutManager; its categoryTitle is replaced on each bind.
     */
    private val swipeListener = UserSwipeVideoListener(layoutManager)

    /**
     * When null, taps on the title are dropped and every subscription toggle request is refused.
     */
    var eventClickListener: IVideoChannelClickListener? = null

    /**
     * Runs once per helper, so the toggle's visibility is never changed by binding.
     */
    init {
        adapter.haveReadIdModel = haveReadIdModel
        // check if all subcategories is supported or not
        if (EtAppController.isGetAllSubcategoriesSupported()) {
            // support, always show the subscription check box for subscription
            subscriptionCheckBox.visibility = View.VISIBLE
        } else {
            // not support, always hide the subscription check box
            subscriptionCheckBox.visibility = View.GONE
        }
    }

    /**
     * Each call makes a new image target that captures this subcategory. A failed icon load shows
     * the circle background with the title as prefix, and a successful one clears the prefix. The
     * same videos list goes to both the adapter and the click dispatcher.
     */
    fun onBind(subcategory: SubcategoryBean, videos: List<VideoBean>, showReleaseTime: Boolean) {
        // Icons are scaled with fitCenter, and the decoded resource is cached on disk.
        val requestOptions = RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        val imageTarget = object : BaseImageViewTarget<CircularPrefixView, Drawable>(imageView) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                view.setImageResource(R.drawable.bg_subcategory_circle)
                view.setPrefix(subcategory.title)
            }

            override fun setResource(resource: Drawable?) {
                view.setImageDrawable(resource)
                view.setPrefix(null)
            }
        }
        // Replaces the previous target, so onUnbind clears only the load started here.
        this.imageTarget = imageTarget
        imageLoader
                .load(subcategory.icon)
                .apply(requestOptions)
                .into(imageTarget)
        titleView.text = subcategory.title
        // TextUtils.isEmpty treats null as empty, so a null or empty subtitle hides the view.
        if (TextUtils.isEmpty(subcategory.subtitle)) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.text = subcategory.subtitle
            subtitleView.visibility = View.VISIBLE
        }
        adapter.apply {
            setList(videos)
            setShowReleaseTime(showReleaseTime)
            // The dispatcher receives this helper, the subcategory and the same videos list that
            // the adapter shows.
            setOnItemClickListener(ItemClickDispatcher(this@VideoChannelViewHelper, subcategory, videos))
        }
        videoList.apply {
            // The same manager and adapter instances are set again on every bind, because onUnbind
            // removes the adapter.
            layoutManager = this@VideoChannelViewHelper.layoutManager
            adapter = this@VideoChannelViewHelper.adapter
            addItemDecoration(this@VideoChannelViewHelper.itemDecoration)
            // init scroll listener
            swipeListener.categoryTitle = subcategory.title
            addOnScrollListener(swipeListener)
            // Called after the title is set and the listener is added.
            swipeListener.refocus()
        }
        // With no eventClickListener, `?.onClick(...) == true` evaluates to false, so the toggle
        // request is refused.
        subscriptionCheckBox.apply {
            setToggled(subcategory.isFollowed)
            // the new state is asked for; the listener's answer decides whether the toggle changes
            setListener { subscribed ->
                eventClickListener?.onClick(SubscribeChannelEvent(subcategory, subscribed)) == true
            }
        }
        // The showReleaseTime flag of this bind goes with the channel click event.
        titleContainer.setOnClickListener {
            eventClickListener?.onClick(ClickChannelEvent(subcategory, showReleaseTime))
        }
    }

    /**
     * Removes the same decoration and listener instances that onBind added. Dropping the click,
     * toggle and title listeners releases the subcategory and videos they captured. The subtitle
     * and icon drawable are not reset here, because the next onBind sets them again.
     */
    fun onUnbind() {
        imageLoader.clear(imageTarget)
        // Clears a prefix that a failed icon load may have set.
        imageView.setPrefix(null)
        titleView.text = null
        adapter.setOnItemClickListener(null)

        videoList.apply {
            // reset scroll listener
            removeOnScrollListener(swipeListener)
            // disable item decorator
            removeItemDecoration(itemDecoration)
            // remove adapter
            adapter = null
        }
        subscriptionCheckBox.apply {
            setListener(null)
            // Reset after the listener is removed, so nothing is notified of this change.
            setToggled(false)
        }
        titleContainer.setOnClickListener(null)
    }

}
