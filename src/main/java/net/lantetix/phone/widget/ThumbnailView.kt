/*
 * Draws an image center-cropped inside a uniform border. When a caption is set, it darkens the
 * bottom edge with a vertical gradient and writes the caption centred over it. setText stores the
 * caption and measures its bounds once with textPaint. onDraw reuses those bounds to centre the
 * text and builds a new LinearGradient for the shade on each draw.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.phone.R

/**
 * apply gradient over bitmap and draw text over gradient
 *
 */
@StabilityInferred(parameters = 0)
class ThumbnailView : AppCompatImageView {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var text: String? = null
    private val gradientPaint = Paint()
    private val gradientStart: Int
    private val gradientEnd: Int
    private val textBounds = Rect()
    private val borderWidth: Int
    private val textBottomMargin: Float
    private val shadeHeight: Float

    /**
     * Padding equal to borderWidth on all sides, together with cropToPadding, keeps the image
     * inside the padding so the bg_preview_video background shows around it as the border. Sizes
     * and colours are read from resources only here, so they stay fixed for the life of the view.
     */
    constructor(context: Context) : super(context) {

        scaleType = ScaleType.CENTER_CROP
        background = context.getDrawableById(R.drawable.bg_preview_video)
        cropToPadding = true
        borderWidth = resources.getDimensionPixelSize(R.dimen.video_preview_border_width)
        // Inside with, this is the Int borderWidth, not the view.
        with(borderWidth) {
            setPadding(this, this, this, this)
        }

        textPaint.color = ContextCompat.getColor(context, android.R.color.white)
        textPaint.textSize = resources.getDimension(R.dimen.thumbnail_text)
        textBottomMargin = resources.getDimension(R.dimen.common_m2)
        gradientStart = ContextCompat.getColor(context, R.color.thumbnail_gradient_start)
        gradientEnd = ContextCompat.getColor(context, R.color.thumbnail_gradient_end)
        shadeHeight = resources.getDimension(R.dimen.thumbnail_shade_height)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        scaleType = ScaleType.CENTER_CROP
        background = context.getDrawableById(R.drawable.bg_preview_video)
        cropToPadding = true
        borderWidth = resources.getDimensionPixelSize(R.dimen.video_preview_border_width)
        with(borderWidth) {
            setPadding(this, this, this, this)
        }

        textPaint.color = ContextCompat.getColor(context, android.R.color.white)
        textPaint.textSize = resources.getDimension(R.dimen.thumbnail_text)
        textBottomMargin = resources.getDimension(R.dimen.common_m2)
        gradientStart = ContextCompat.getColor(context, R.color.thumbnail_gradient_start)
        gradientEnd = ContextCompat.getColor(context, R.color.thumbnail_gradient_end)
        shadeHeight = resources.getDimension(R.dimen.thumbnail_shade_height)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        scaleType = ScaleType.CENTER_CROP
        background = context.getDrawableById(R.drawable.bg_preview_video)
        cropToPadding = true
        borderWidth = resources.getDimensionPixelSize(R.dimen.video_preview_border_width)
        with(borderWidth) {
            setPadding(this, this, this, this)
        }

        textPaint.color = ContextCompat.getColor(context, android.R.color.white)
        textPaint.textSize = resources.getDimension(R.dimen.thumbnail_text)
        textBottomMargin = resources.getDimension(R.dimen.common_m2)
        gradientStart = ContextCompat.getColor(context, R.color.thumbnail_gradient_start)
        gradientEnd = ContextCompat.getColor(context, R.color.thumbnail_gradient_end)
        shadeHeight = resources.getDimension(R.dimen.thumbnail_shade_height)
    }

    /**
     * Bounds are measured only for non-empty text. For null or empty text the old bounds stay, but
     * onDraw then draws nothing, so they are not used.
     */
    fun setText(text: String?) {

        this.text = text
        text?.length?.takeIf { it > 0 }?.let {
            textPaint.getTextBounds(text, 0, it, textBounds)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The shade covers the lowest shadeHeight pixels of the inner area. For example, with
        // measuredHeight 300, shadeHeight 80 and borderWidth 4, it spans y 216 to 296 and x 4 to
        // the width minus 4, and it fades from gradientStart at the top to gradientEnd at the
        // bottom.
        text?.takeIf { it.isNotEmpty() }?.let {
            val left = 0f + borderWidth.toFloat()
            val top = measuredHeight - shadeHeight - borderWidth
            val right = (measuredWidth - borderWidth).toFloat()
            val bottom = (measuredHeight - borderWidth).toFloat()
            val shader = LinearGradient(0f, top, 0f, bottom, gradientStart, gradientEnd, Shader.TileMode.CLAMP)
            gradientPaint.shader = shader
            canvas.drawRect(left, top, right, bottom, gradientPaint)

            // Text made only of whitespace still gets the shade but no glyphs. The caption is
            // centred on the full measured width using the cached bounds, so a view 400 wide with
            // text 100 wide starts the text at x 150. Its baseline sits textBottomMargin above the
            // bottom of the view.
            text?.let { if (it.isBlank()) null else it }?.let {
                val textLeft = (measuredWidth - textBounds.width()) / 2f
                val textBaseline = measuredHeight - textBottomMargin
                canvas.drawText(it, textLeft, textBaseline, textPaint)
            }
        }
    }
}
