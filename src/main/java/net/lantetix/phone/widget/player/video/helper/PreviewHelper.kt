/*
 * Adapts a thumbnail repository to the player's preview interface. fetchInfo and loadGroup pass
 * requests to the repository with two fixed callbacks. Those callbacks forward results to
 * whichever listener is set when they arrive. After release, the listener is null, so late
 * callbacks are dropped.
 */
package net.lantetix.phone.widget.player.video.helper

import android.graphics.Bitmap
import net.lantetix.module.player.ui.IPreviewHelper
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel
import net.lantetix.phone.app.model.repository.repositories.IVideoThumbRepository
import net.lantetix.phone.module.imageloader.EtImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PreviewHelper(internal val imageLoader: EtImageLoader) : IPreviewHelper, KoinComponent {

  internal val logTag: String = this::class.java.simpleName

  private var listener: IPreviewHelper.IListener? = null

  /**
   * inject is lazy, so the repository is resolved through Koin on first use, with this helper's
   * image loader as its parameter.
   */
  private val repository: IVideoThumbRepository by inject { parametersOf(imageLoader) }

  private val thumbInfoCallback: IVideoThumbInfoModel.OnThumbInfoCallback = object : IVideoThumbInfoModel.OnThumbInfoCallback {
    override fun onInfoError() {
      listener?.onInfoError()
    }

    override fun onInfoUpdate() {
      listener?.onInfoUpdate()
    }
  }

  private val thumbnailsCallback: IVideoThumbInfoModel.OnThumbnailsCallback = object : IVideoThumbInfoModel.OnThumbnailsCallback {
    override fun onReady(from: Long, to: Long) {
      // The from and to range passes through unchanged, so the listener can ask for bitmaps in
      // that group.
      listener?.onGroupReady(from, to)
    }
  }

  override fun setListener(listener: IPreviewHelper.IListener) {
    this.listener = listener
  }

  override fun fetchInfo(url: String) {
    repository.fetchThumbnailInfo(url, thumbInfoCallback)
  }

  override fun loadGroup(playSec: Long) {
    repository.loadThumbnailGroup(playSec, thumbnailsCallback)
  }

  /**
   * Reads straight from the repository without involving the listener.
   */
  override fun getBitmap(position: Int): Bitmap? = repository.getThumbnail(position)

  override fun release() {
    repository.release()
    listener = null
  }
}
