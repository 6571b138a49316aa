package net.lantetix.phone.app.model.repository.models

import android.graphics.Bitmap
import net.lantetix.phone.app.model.data.bean.HolaThumbInfoBean

/**
 * Seek-bar preview thumbnails: groups of thumbnails are loaded as one image and cut per position.
 */
interface IVideoThumbInfoModel {
    fun getThumbnail(bean: HolaThumbInfoBean, targetPos: Int): Bitmap?
    fun loadThumbnailGroup(bean: HolaThumbInfoBean, playSec: Long, callback: OnThumbnailsCallback)
    fun release()
    fun reset()

    interface OnThumbInfoCallback {
        fun onInfoError()
        fun onInfoUpdate()
    }

    interface OnThumbnailsCallback {
        /** The thumbnails from second [from] to second [to] (inclusive) are ready. */
        fun onReady(from: Long, to: Long)
    }
}
