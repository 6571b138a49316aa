/*
 * Writes the bitmap as a quality-100 JPEG into the helper's cache subdirectory and returns a
 * FileProvider content Uri for it. The bitmap is recycled on both success and failure, so callers
 * must not use it afterwards.
 */
package app.emi

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream

import net.lantetix.phone.helper.ScreenShotHelper

class SaveBitmapToCacheFlow(
    private val screenShotHelper: ScreenShotHelper,
    private val context: Context,
    private val bitmap: Bitmap
) {

    suspend operator fun invoke(): Uri {
        var stream: FileOutputStream? = null
        val fCache = try {
            val cacheDir = context.cacheDir.toString() + "/" + screenShotHelper.cacheDirName
            val cache = File(cacheDir)
            if (!cache.exists()) {
                cache.mkdirs()
            }
            val file = File(cache, screenShotHelper.fileName)
            // createNewFile returns false if the file already exists. The stream opened with
            // append set to false then overwrites that file.
            file.createNewFile()

            stream = FileOutputStream(file, false)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            file
        } catch (e: Throwable) {
            // On failure the stream is closed and the error is rethrown, so no Uri is produced.
            stream?.close()
            bitmap.recycle()
            throw e
        }
        stream?.close()
        bitmap.recycle()
        // This authority must match a declared FileProvider, or getUriForFile throws.
        val authority = "net.lantetix.ETstar." + screenShotHelper.authority
        return FileProvider.getUriForFile(context, authority, fCache)
    }
}
