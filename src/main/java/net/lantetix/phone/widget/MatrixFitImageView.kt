/*
 * Image view that scales its drawable uniformly by the ratio of view width to drawable width, so
 * the image fills the width and its height scales by the same factor. The matrix lives in a field
 * and is only rebuilt when that ratio changes.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred

/**
 * 設置 scaleType 為 MATRIX，利用 Matrix 將圖片依 View 寬度等比縮放。
 *
 * 在 onMeasure 計算縮放比例，於 onLayout 透過 setImageMatrix() 套用。
 */
@StabilityInferred(parameters = 0)
class MatrixFitImageView : AppCompatImageView {

    val fitMatrix: Matrix
    var fitScale: Float = 0f

    constructor(context: Context) : super(context) {
        scaleType = ScaleType.MATRIX
        fitMatrix = Matrix()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        scaleType = ScaleType.MATRIX
        fitMatrix = Matrix()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        scaleType = ScaleType.MATRIX
        fitMatrix = Matrix()
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        imageMatrix = fitMatrix
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val intrinsicWidth = drawable?.intrinsicWidth ?: 0
        val measuredWidth = measuredWidth
        // For example, a drawable 200 px wide in a view measured 600 px wide gives 1f * 600 / 200
        // = 3f on both axes; no drawable, a zero width or equal widths give 1f.
        val scale =
            if (intrinsicWidth > 0 && measuredWidth > 0 && intrinsicWidth != measuredWidth) {
                DEFAULT_SCALE * measuredWidth / intrinsicWidth
            } else {
                DEFAULT_SCALE
            }
        // fitScale starts at 0f and scale is never 0f, so the first measure always sets the
        // matrix.
        if (scale != fitScale) {
            fitScale = scale
            fitMatrix.setScale(scale, scale)
        }
    }

    companion object {
        private const val DEFAULT_SCALE = 1f
    }
}
