/*
 * Adapts a list of VideoBean items for a horizontal event player list: items with a nonzero id get
 * the player layout, and all others get the error page layout. The callbacks set on the adapter
 * are copied into each holder when it is created. They should therefore be assigned before holders
 * are made, because later changes reach only holders created afterwards. Attach events go to the
 * base class first, then to viewAttachedAction, which does nothing.
 */
package net.lantetix.phone.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IEventVideoView
import net.lantetix.phone.widget.recyclerview.adapter.EtImageRequestAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase.ITEM_TYPE

class HorizontalEventVideoAdapter(imageLoader: EtImageLoader) : EtImageRequestAdapter<VideoBean, EventVideoViewHolder>(imageLoader) {
    var eventVideoCallback: IEventVideoView.EventVideoCallback? = null
    var onViewSelectListener: EventVideoView.OnViewSelectListener? = null
    var voteEventCallback: IEventVideoView.VoteEventCallback? = null

    /**
     * Fixed to the no-op action; as a val it cannot be swapped for another action.
     */
    val viewAttachedAction: (EventVideoViewHolder) -> Unit = NoOpViewHolderAction

    override fun getItemViewType(position: Int): Int {
        // A missing item gives the unknown type.
        val videoBean: VideoBean? = getItem(position)
        return when {
            videoBean != null -> {
                when {
                    // An id of 0 is treated the same as a missing item, so both give the unknown
                    // type.
                    videoBean.id == 0L -> {
                        ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal
                    }
                    else -> {
                        ITEM_TYPE.ITEM_TYPE_LARGE_VIDEO.ordinal
                    }
                }
            }
            else -> {
                ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventVideoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Turns the ordinal back into the enum; any type other than large video, the unknown type
        // included, inflates the error page.
        val itemType = ITEM_TYPE.valueOf(viewType)

        return EventVideoViewHolder(
                when (itemType) {
                    ITEM_TYPE.ITEM_TYPE_LARGE_VIDEO -> {
                        // attachToRoot is false so that the RecyclerView itself adds the view to
                        // the parent.
                        inflater.inflate(R.layout.list_item_event_player, parent, false)
                    }
                    else -> {
                        inflater.inflate(R.layout.list_item_event_player_error_page, parent, false)
                    }
                }, imageLoader).apply {
            eventCallback = eventVideoCallback
            viewSelectListener = onViewSelectListener
            voteCallback = voteEventCallback
            setOnItemClickListener(itemClickListener)
        }
    }

    override fun onViewAttachedToWindow(holder: EventVideoViewHolder) {
        (holder as EventVideoViewHolder).let {
            // Base attach handling runs before viewAttachedAction.
            super.onViewAttachedToWindow(it)
            viewAttachedAction(it)
        }
    }
}
