/*
 * Binds the sudden live layout's cover image, video texture view and loading bar to the fields of
 * the base control view holder.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.player.ui.VideoTextureView
import net.lantetix.phone.R

/**
 * Default view holder for sudden live player.
 */
class SuddenLivePlayerViewHolder(context: Context) : DefaultControlViewHolder(context) {
  /**
   * Each lookup searches rootView's tree. The layout passed in must contain the cover,
   * display_view and progress_bar ids.
   */
  override fun initView(rootView: View) {
    cover = rootView.findViewById<ImageView>(R.id.cover)
    displayView = rootView.findViewById<VideoTextureView>(R.id.display_view)
    progressLoading = rootView.findViewById<ProgressBar>(R.id.progress_bar)
  }
}
