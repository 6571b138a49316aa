/*
 * Loads sprite-sheet images of video thumbnails in groups through the image loader and crops
 * single thumbnails out of them by playback position. loadThumbnailGroup picks a group that is
 * neither loading nor loaded, starts its download and records the target in pendingTargets. Once
 * the bitmap arrives, it stores the sheet in groupBitmaps and reports the seconds the group
 * covers. getThumbnail maps a position to a group and a cell and crops that cell, returning null
 * until the group has arrived. reset clears every recorded load, all group bitmaps and the
 * last-thumb cache, so groups must be loaded again before thumbnails appear.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseArray

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import net.lantetix.phone.app.model.data.bean.HolaThumbInfoBean
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel
import net.lantetix.phone.module.imageloader.EtImageLoader

/** implementation of [IVideoThumbInfoModel] */
class VideoThumbInfoModel(logTag: String, private val imageLoader: EtImageLoader) : BaseModel(logTag), IVideoThumbInfoModel {

    /**
     * Downloaded group sheets keyed by group index; only a load's ready callback fills this map.
     */
    private val groupBitmaps: SparseArray<Bitmap> = SparseArray()
    /**
     * Targets of started loads keyed by group index; entries stay after a load finishes and only
     * reset removes them, so a group is not requested twice in between.
     */
    private val pendingTargets: SparseArray<Target<Bitmap>> = SparseArray()
    /**
     * Cache of the last resolved thumbnail index and its crop; -1 means nothing is cached, so the
     * next call crops again.
     */
    private var lastIndex = -1
    private var lastBitmap: Bitmap? = null
    private var released = false

    override fun getThumbnail(bean: HolaThumbInfoBean, targetPos: Int): Bitmap? {
        // Example: intervalSec 10 and targetPos 125 give index 12.
        val index = (targetPos / bean.intervalSec).toInt()

        val newThumb = when {
            index >= bean.count -> null
            // The same index as the previous call reuses the earlier crop instead of creating a
            // new bitmap.
            index == lastIndex -> lastBitmap
            else -> {
                // With groupSize 25, index 12 lies in group 0 as member 12; a group that has not
                // been downloaded yields null.
                val groupIndex = index / bean.groupSize
                val groupBitmap = groupBitmaps.get(groupIndex)
                if (groupBitmap != null) {
                    val groupMemberIndex = index % bean.groupSize
                    getThumbFromBitmap(
                        fromBitmap = groupBitmap,
                        width = bean.width,
                        height = bean.height,
                        groupMemberIndex = groupMemberIndex
                    )
                } else null
            }
        }
        lastBitmap = newThumb
        // A null result clears the cache, so a later call retries once the group has arrived.
        lastIndex = if (newThumb == null) -1 else index
        return newThumb
    }

    /**
     * Get a certain thumbnail from a group image
     */
    private fun getThumbFromBitmap(fromBitmap: Bitmap, width: Int, height: Int, groupMemberIndex: Int): Bitmap? {
        val bitmapWidth = fromBitmap.width
        val bitmapHeight = fromBitmap.height
        // Cells fill the sheet row by row: a 500 px wide sheet with 100 px thumbs has 5 columns,
        // so member 12 sits at row 2, column 2 and is cropped from x 200, y 2 * height.
        val colCount = bitmapWidth / width
        val rowCount = bitmapHeight / height

        val row = groupMemberIndex / colCount
        val col = groupMemberIndex % colCount
        // col is always below colCount because it is a remainder, so this check rejects only
        // members past the sheet's last row.
        return if (col < colCount && row < rowCount) {
            Bitmap.createBitmap(fromBitmap, col * width, row * height, width, height)
        } else null
    }

    override fun loadThumbnailGroup(bean: HolaThumbInfoBean, playSec: Long, callback: IVideoThumbInfoModel.OnThumbnailsCallback) {
        val secondsPerThumb = bean.intervalSec
        // Example: intervalSec 10 and groupSize 25 give 250 seconds per group, and playSec 600
        // gives thumb 60, which is in group 2.
        val secondsPerGroup = secondsPerThumb * bean.groupSize
        val thumbIndexOfPlayTime = playSec / bean.intervalSec

        var groupPos = (thumbIndexOfPlayTime / bean.groupSize).toInt()
        if (groupPos < 0) return

        // Searches forward from the play time's group for one that is not yet requested and has a
        // url, then falls back to the nearest such group before it; -1 from both searches means
        // nothing is left to load.
        groupPos = findValidIndex(bean.urls, groupPos, 1).takeIf { it != -1 }
            ?: findValidIndex(bean.urls, groupPos - 1, -1)
        if (groupPos == -1) {
            return
        }

        val startSec = groupPos * secondsPerGroup
        val target = object : SimpleTarget<Bitmap>() {
            // groupPos is no longer reassigned at this point, so the bitmap is stored under the
            // requested group; in the example, group 2 reports 500 to 749.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                groupBitmaps.put(groupPos, resource)
                callback.onReady(startSec, secondsPerGroup + startSec - 1)
            }

            override fun onLoadStarted(placeholderDrawable: Drawable?) {
                super.onLoadStarted(placeholderDrawable)
                etLog.d("[onLoadStarted]")
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                super.onLoadCleared(placeholder)
                etLog.d("[onLoadCleared]")
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                etLog.d("[onLoadFailed]")
            }

            override fun onStart() {
                super.onStart()
                etLog.d("[onStart]")
            }

            override fun onDestroy() {
                super.onDestroy()
                etLog.d("[onDestroy]")
            }
        }
        // All downloads are cached on disk, and RGB_565 decoding uses two bytes per pixel instead
        // of four.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_RGB_565)

        val etUrl = String.format("https://%s%s", bean.hostName, bean.urls[groupPos])
        etLog.d("[loadThumbnailGroup] load sec: ", playSec, ", group Pos: ", groupPos, ", url: ", etUrl)
        imageLoader.asBitmap()
            .load(Uri.parse(etUrl))
            .apply(options)
            .into(target)

        pendingTargets.put(groupPos, target)
    }

    /**
     * Find the first position from startPos, stepping by byInternal, whose group is neither loading nor loaded
     * and whose url is not empty. Returns -1 if there is none or startPos is out of the list's range.
     */
    private fun findValidIndex(list: ArrayList<String>, startPos: Int, byInternal: Int): Int {
        var validPos = -1
        var pos = startPos
        // The loop stops once pos leaves the list, so a start of -1 from groupPos - 1 returns -1
        // at once.
        while (pos in list.indices) {
            if (pendingTargets.get(pos) == null &&
                groupBitmaps.get(pos) == null && list[pos].isNotEmpty()
            ) {
                validPos = pos
                break
            }
            pos += byInternal
        }
        return validPos
    }

    /**
     * Sets released, then performs the same cleanup as reset.
     */
    override fun release() {
        released = true
        reset()
    }

    override fun reset() {
        lastIndex = -1
        lastBitmap = null

        // Every recorded target, finished or not, is passed to the image loader's clear before the
        // map is emptied, so later calls can request those groups again.
        val size = pendingTargets.size()
        if (size > 0) {
            (0 until size).map { pendingTargets.valueAt(it) }
                .forEach { imageLoader.clear(it) }
            pendingTargets.clear()
        }
        etLog.d("[recycleResources]: ", groupBitmaps.size())
        if (groupBitmaps.size() > 0) {
            groupBitmaps.clear()
        }
    }
}
