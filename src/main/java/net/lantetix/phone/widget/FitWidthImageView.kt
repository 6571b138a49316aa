/*
 * Shows an image aligned to its top-left and scales the measured height by the ratio between the
 * width available inside the padding and the drawable's intrinsic width.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class FitWidthImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ImageView.ScaleType.FIT_START
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        drawable?.let {
            val drawWidth = measuredWidth - paddingLeft - paddingRight
            // For example, 400 px measured width with no padding and a 200 px wide drawable gives
            // a ratio of 2, so a measured height of 300 becomes 600.
            val ratio = drawWidth.toFloat() / it.intrinsicWidth

            setMeasuredDimension(measuredWidth, (measuredHeight * ratio).toInt())
        }
    }
}
