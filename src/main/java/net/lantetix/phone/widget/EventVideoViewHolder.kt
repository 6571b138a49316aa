package net.lantetix.phone.widget

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IEventVideoView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * One video page of a participant's row in the event player: the cover of the video, and the
 * container the player is moved into while this video plays.
 */
class EventVideoViewHolder(
    itemView: View,
    private val imageLoader: EtImageLoader
) : RecyclerAdapterBase.ViewHolder<VideoBean>(itemView) {

    var eventCallback: IEventVideoView.EventVideoCallback? = null

    var viewSelectListener: EventVideoView.OnViewSelectListener? = null

    var voteCallback: IEventVideoView.VoteEventCallback? = null

    /**
     * The cover, shown once its image has loaded or failed to.
     */
    val stateImage: ImageView = itemView.findViewById(R.id.event_cover)

    val videoContainer: FrameLayout? = itemView.findViewById(R.id.video_container)

    var video: VideoBean? = null
        private set

    override fun onBindData(item: VideoBean) {
        video = item
        stateImage.visibility = View.INVISIBLE
        imageLoader.load(item.img)
            .listener(ImageLoadCallback(this, 0), ImageLoadCallback(this, 1))
            .into(stateImage)
        itemView.setOnClickListener(this)
    }

    override fun onUnbindData() {
        super.onUnbindData()
        imageLoader.clear(stateImage)
        itemView.setOnClickListener(null)
        video = null
    }
}
