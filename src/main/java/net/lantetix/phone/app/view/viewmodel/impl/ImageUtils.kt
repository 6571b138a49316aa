package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lantetix.phone.helper.ImageHelper
import java.io.FileOutputStream
import java.io.IOException

/**
 * Image work of the view models, run off the main thread.
 */
internal object ImageUtils {

    /**
     * Resizes the picked image to a JPEG of [desWidth] x [desHeight] (a square of the smaller side
     * when [shouldCenterCrop]) in the cache folder, stored at [quality], and returns its path.
     *
     * @throws IOException when the image cannot be read or written.
     */
    suspend fun resize(
        context: Context,
        uri: Uri,
        desWidth: Int,
        desHeight: Int,
        quality: Int,
        shouldCenterCrop: Boolean
    ): String = withContext(Dispatchers.IO) {
        val path = ImageHelper.getResizedImageFile(context, uri, desWidth, desHeight, shouldCenterCrop)
            ?: throw IOException("cannot resize $uri")
        // getResizedImageFile stores at full quality
        if (quality < 100) {
            val bitmap = BitmapFactory.decodeFile(path) ?: throw IOException("cannot read $path")
            try {
                FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            } finally {
                bitmap.recycle()
            }
        }
        path
    }
}
