package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.player.ui.VideoTextureView
import net.lantetix.phone.R

/**
 * Control view holder of the event player (layout_event_player): the video, its cover and the
 * loading progress; the event screen draws its own controls.
 */
class EventPlayerViewHolder(context: Context) : DefaultControlViewHolder(context) {

    override fun initView(rootView: View) {
        cover = rootView.findViewById<ImageView>(R.id.cover)
        displayView = rootView.findViewById<VideoTextureView>(R.id.display_view)
        progressLoading = rootView.findViewById<ProgressBar>(R.id.progress_bar)
    }
}
