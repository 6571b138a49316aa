/*
 * Captures a view as a watermarked JPEG in the app cache and exposes it as a FileProvider content
 * URI, returned as a cold Flow. capture draws the view on the main thread, adds the watermark at
 * the bottom, shrinks the result to fit 1080×3840 and writes it on the IO dispatcher. Each step
 * recycles the bitmap it was given, so no bitmap may be reused after it is passed on. Every
 * capture writes the same file name and so replaces the previous image; clearCache deletes the
 * whole folder.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import net.lantetix.phone.R
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

class ScreenShotHelper(internal val context: Context) : IScreenShotHelper {

    internal val cacheDirName = "screenshots"
    internal val fileName = "lantetix_horoscope.jpg"
    internal val authority = "fileprovider"
    internal val watermarkScale = 0.5F
    private val maxWidth = 1080
    private val maxHeight = 3840

    override fun capture(view: View, expectedHeight: Int): Flow<Uri> {
        // Nothing runs until the flow is collected.
        return flow{
            val screenShot = getScaledBitmap(getSingleViewScreenShot(view, expectedHeight))
            emit(saveImageIntoCache(context, screenShot))
        }
    }

    override fun clearCache(): Flow<Unit> {
        return flow{
            File(context.cacheDir, cacheDirName).deleteRecursively()
            emit(Unit)
        }
    }

    internal fun getResizedWatermark(width: Int): Bitmap {
        // Decodes a fresh bitmap on every call, so callers may recycle what they get back.
        val watermark = BitmapFactory.decodeResource(context.resources, R.drawable.main_ic_horoscope_watermark)
        if (width == watermark.width) {
            return watermark
        }
        val resized = Bitmap.createScaledBitmap(
            watermark,
            width,
            (width / (watermark.width.toFloat() / watermark.height)).toInt(),
            false
        )
        watermark.recycle()
        return resized
    }

    // 超過最大寬高時等比例縮小
    internal fun getScaledBitmap(bitmap: Bitmap): Bitmap {
        val height = bitmap.height
        if (height > maxHeight || bitmap.width > maxWidth) {
            // Uses the smaller ratio so that both limits hold. For example, a 1440×4000 bitmap
            // gives min(0.96, 0.75) = 0.75, which yields 1080×3000.
            val scale = min(maxHeight.toFloat() / bitmap.height, maxWidth.toFloat() / bitmap.width)
            val scaled = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).toInt(),
                (bitmap.height * scale).toInt(),
                false
            )
            bitmap.recycle()
            return scaled
        }
        return bitmap
    }

    internal suspend fun getSingleViewScreenShot(view: View, expectedHeight: Int): Bitmap =
        withContext(Dispatchers.Main) {
            // Uses expectedHeight instead of the view's measured height, so content below that
            // height is cut off and a shorter view leaves the rest transparent.
            val bitmap = Bitmap.createBitmap(view.width, expectedHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            // The watermark is half the view's width, centered, with its bottom edge on the
            // bitmap's bottom edge.
            val watermark = getResizedWatermark((view.width * watermarkScale).toInt())
            canvas.drawBitmap(
                watermark,
                (view.width - watermark.width) / 2f,
                (expectedHeight - watermark.height).toFloat(),
                null
            )
            watermark.recycle()
            bitmap
        }

    internal suspend fun saveImageIntoCache(context: Context, bitmap: Bitmap): Uri =
        withContext(Dispatchers.IO) {
            val dir = File(context.cacheDir, cacheDirName).apply { mkdirs() }
            val file = File(dir, fileName)
            // Compresses at full JPEG quality and replaces any earlier file of the same name.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            bitmap.recycle()
            // The authority is the package name followed by ".fileprovider", which must match the
            // provider declared by the app.
            FileProvider.getUriForFile(context, "${context.packageName}.$authority", file)
        }
}
