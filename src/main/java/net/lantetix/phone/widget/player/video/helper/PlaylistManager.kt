/*
 * Tracks the position in a list of VideoBean and caches loaded beans keyed by id and type. next
 * and prev move the index only when the target is valid. loadVideo then passes a cached bean to
 * onGotCache, or asks onRequestVideo to fetch one, which callers store with putIntoCache.
 * getCurrentBean prefers the cached copy over the list entry. A null or empty list passed to
 * setPlayerList leaves everything unchanged.
 */
package net.lantetix.phone.widget.player.video.helper

import android.util.LruCache
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * Manager to operate current playing list.
 * Ex. video bean, current index ...etc.
 * Play 'previous' or 'next' for playlist item.
 */
internal class PlaylistManager(
  /**
   * Called when the video is not in the cache.
   */
  private val onRequestVideo: (VideoBean) -> Unit,

  private val onGotCache: (VideoBean) -> Unit,

  private val videoCache: LruCache<Pair<Long, Short>, VideoBean> = LruCache(
    cacheSize
  )
) : IPlaylistManager {

  companion object {
    /**
     * LruCache's default sizing counts each entry as one, so this caps the number of beans, not
     * bytes.
     */
    const val cacheSize = 10240
  }

  val logTag: String = this::class.java.simpleName

  private var currentIndex: Int = 0

  private var playlist: List<VideoBean> = emptyList()

  override fun next() {
    if (isValidIndex(currentIndex + 1)) {
      currentIndex += 1
      loadVideo(playlist[currentIndex])
    }
  }

  override fun prev() {
    if (isValidIndex(currentIndex - 1)) {
      currentIndex -= 1
      loadVideo(playlist[currentIndex])
    }
  }

  override fun clear() { // TODO: Don't empty list, just clean current data.
    playlist = emptyList()
    currentIndex = 0
    // Emptying the cache as well keeps beans from the old list from being returned for the next
    // one.
    videoCache.evictAll()
  }

  override fun hasNext(): Boolean = currentIndex + 1 < playlist.size

  override fun hasPrev(): Boolean = currentIndex - 1 >= 0

  override fun getCurrentIndex(): Int = currentIndex

  override fun setCurrentIndex(index: Int) { // TODO: Don't use this method, use "setCurrentBean" instead.
    if (playlist.isEmpty()) {
      return
    }
    if (isValidIndex(index)) {
      currentIndex = index
    } else {
      EtLog.e(logTag, "[setCurrentIndex]: invalid index = $index")
    }
  }

  override fun getCurrentBean(): VideoBean? {
    if (!isValidIndex(currentIndex)) {
      return null
    }

    val bean = playlist[currentIndex]
    // The key includes type, so beans that share an id but differ in type are cached apart.
    return videoCache.get(bean.id to bean.type) ?: bean
  }

  override fun setPlayerList(list: List<VideoBean>?, current: VideoBean?) {
    if (list == null || list.isEmpty()) {
      return
    }

    playlist = list
    setCurrentBean(current)
  }

  override fun putIntoCache(video: VideoBean) {
    videoCache.put(video.id to video.type, video)
  }

  /**
   * A null current keeps the old index, even after a new list is set. getCurrentBean then checks
   * that index against the new list.
   */
  override fun setCurrentBean(current: VideoBean?) {
    if (current == null) {
      return
    }
    currentIndex = 0
    // Matching is on id alone and ignores type. If several entries share the id, the last one
    // wins. If none match, the index stays 0.
    playlist.forEachIndexed { index, videoBean ->
      if (videoBean.id == current.id) {
        currentIndex = index
      }
    }
  }

  override fun isValidIndex(index: Int): Boolean = index in playlist.indices

  private fun loadVideo(video: VideoBean) {
    if (videoCache.get(video.id to video.type) == null) {
      onRequestVideo(video)
    } else {
      onGotCache(videoCache.get(video.id to video.type))
    }
  }
}
