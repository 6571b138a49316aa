/*
 * Mirrors IVideoThumbInfoModel without the HolaThumbInfoBean argument. The repository keeps the
 * info after fetchThumbnailInfo, which reports through OnThumbInfoCallback, and isInfoReady tells
 * whether the thumbnail calls can use it yet.
 */
package net.lantetix.phone.app.model.repository.repositories

import android.graphics.Bitmap
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel

/**
 * Preview thumbnails of the video being played.
 */
interface IVideoThumbRepository {
    fun fetchThumbnailInfo(playUrl: String, callback: IVideoThumbInfoModel.OnThumbInfoCallback)
    fun isInfoReady(): Boolean
    fun getThumbnail(targetPos: Int): Bitmap?
    fun loadThumbnailGroup(playSec: Long, callback: IVideoThumbInfoModel.OnThumbnailsCallback)
    fun reset()
    fun release()
}
