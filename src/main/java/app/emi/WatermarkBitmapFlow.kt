/*
 * Renders the view onto a white bitmap of its measured width and the given height. It overlays a
 * watermark fitted to that width and returns the helper's scaled result.
 */
package app.emi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

import net.lantetix.phone.helper.ScreenShotHelper

class WatermarkBitmapFlow(
    private val screenShotHelper: ScreenShotHelper,
    private val view: View,
    private val height: Int
) {

    suspend operator fun invoke(): Bitmap {
        // The view must already be measured, because a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, height, Bitmap.Config.ARGB_8888)
        val resizedWatermark = screenShotHelper.getResizedWatermark(bitmap.width)

        val freeHeight = (bitmap.height - resizedWatermark.height).toFloat()
        // The watermark's top sits at watermarkScale times the space left below it. For example,
        // height 1000, watermark 200 and scale 0.5 give y = 400.
        val drawHeight = screenShotHelper.watermarkScale * freeHeight

        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        canvas.drawBitmap(resizedWatermark, 0f, drawHeight, null)

        // The watermark is recycled right after drawBitmap, which has already drawn it into the
        // bitmap.
        resizedWatermark.recycle()
        return screenShotHelper.getScaledBitmap(bitmap)
    }
}
