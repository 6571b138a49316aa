/*
 * Converts lengths between dp, pixels and centimetres; the dp conversions use display metrics,
 * while the centimetre ones use a pixels-per-inch supplied by the caller.
 */
package net.lantetix.module.utils.utils

import android.util.DisplayMetrics
import android.util.TypedValue

object EtUnitUtils {

    fun dpToPxFloat(dp: Int, displayMetrics: DisplayMetrics?): Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            displayMetrics
        )

    /**
     * toInt truncates toward zero: 3 dp at density 2.625 gives 7.875, which returns 7.
     */
    fun dpToPxInt(dp: Int, displayMetrics: DisplayMetrics?): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            displayMetrics
        ).toInt()

    /**
     * @param physicalPixelsPerInch 就是 xdpi 或 ydpi
     */
    fun cm2px(cm: Float, physicalPixelsPerInch: Float): Float {
        val inch = 0.39370078f * cm
        return inch * physicalPixelsPerInch
    }

    /**
     * @param physicalPixelsPerInch 就是 xdpi 或 ydpi
     */
    fun px2cm(px: Float, physicalPixelsPerInch: Float): Float {
        // This is the inverse of cm2px, using 2.54 cm per inch; a ppi of 0 gives infinity or NaN.
        return px * 2.54f / physicalPixelsPerInch
    }
}
