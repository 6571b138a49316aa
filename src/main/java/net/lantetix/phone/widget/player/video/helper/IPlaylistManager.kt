/*
 * Contract for a video playlist that tracks a current bean and index. It supports stepping forward
 * and back, checking whether an index is valid, and caching single videos.
 */
package net.lantetix.phone.widget.player.video.helper

import net.lantetix.phone.app.model.data.bean.VideoBean

interface IPlaylistManager {

    fun clear()
    fun getCurrentBean(): VideoBean?
    fun getCurrentIndex(): Int
    fun hasNext(): Boolean
    fun hasPrev(): Boolean
    fun isValidIndex(index: Int): Boolean
    fun next()
    fun prev()
    fun putIntoCache(video: VideoBean)
    fun setCurrentBean(current: VideoBean?)
    fun setCurrentIndex(index: Int)
    fun setPlayerList(list: List<VideoBean>?, current: VideoBean?)
}
