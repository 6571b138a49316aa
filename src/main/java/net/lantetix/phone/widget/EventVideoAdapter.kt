/*
 * Builds the pages of a vertical list of participants. Each page is a full-size RecyclerView
 * wrapped in a VerticalViewHolder, which pages that participant's videos horizontally. The
 * callbacks held here are copied into each holder, and into its horizontal adapter, when the
 * holder is created.
 */
package net.lantetix.phone.widget

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IEventVideoView
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.adapter.EtImageRequestAdapter

class EventVideoAdapter(
        imageLoader: EtImageLoader,
        val verticalSnapHelper: EtPagerSnapHelper) : EtImageRequestAdapter<NEParticipantBean, VerticalViewHolder>(imageLoader) {

    /**
     * Read only in onCreateViewHolder, so this and the three fields below must be set before
     * holders are created; holders that already exist keep the values they were given.
     */
    var eventCallback: IEventVideoView.EventVideoCallback? = null
    var selectListener: EventVideoView.OnViewSelectListener? = null
    var focusVideoGetter: FocusVideoGetter? = null
    var voteCallback: IEventVideoView.VoteEventCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {
        return VerticalViewHolder(
                RecyclerView(parent.context).apply {
                    // Matching the parent makes each page fill the vertical list.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }, verticalSnapHelper).apply {
            val callback = this@EventVideoAdapter.eventCallback
            horizontalAdapter.eventVideoCallback = callback
            eventVideoCallback = callback
            // The same listener goes to both the horizontal adapter and the holder; the holder
            // calls it when a horizontal page is snapped to or its list is set.
            val listener = selectListener
            horizontalAdapter.onViewSelectListener = listener
            viewSelectListener = listener
            focusVideoGetter = this@EventVideoAdapter.focusVideoGetter
            voteEventCallback = this@EventVideoAdapter.voteCallback
            setOnItemClickListener(this@EventVideoAdapter.itemClickListener)
        }
    }
}
