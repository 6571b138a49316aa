package net.lantetix.module.player.ui

import android.graphics.Bitmap

/**
 * Supplies the thumbnails shown while the seek bar is dragged. The thumbnail info of a video is
 * fetched once; thumbnails are then loaded in groups around a play time.
 */
interface IPreviewHelper {
    fun setListener(listener: IListener)

    /** Fetches the thumbnail info for the video at [url]. */
    fun fetchInfo(url: String)

    /** Loads the group of thumbnails around [playSec] (seconds). */
    fun loadGroup(playSec: Long)

    /** The thumbnail at [position] (seconds), or null if it is not loaded. */
    fun getBitmap(position: Int): Bitmap?

    fun release()

    interface IListener {
        fun onInfoError()

        fun onInfoUpdate()

        /** Thumbnails from [from] to [to] (seconds) are ready. */
        fun onGroupReady(from: Long, to: Long)
    }
}
