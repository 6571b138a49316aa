/*
 * Shows a video preview image, center-cropped inside a padded frame over its background. When text
 * is set, it draws a bottom gradient shade with the text centered over it. setText measures the
 * text into textBounds and invalidates; onDraw reads those bounds to center the text horizontally.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import net.lantetix.module.player.R

/**
 * 專為呈現影片預覽設計的 ImageView.
 */
class VideoPreviewView : AppCompatImageView {
    /**
     * Every constructor runs setUpView after super, once the property initializers have created
     * the paints.
     */
    constructor(context: Context) : super(context) {
        setUpView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUpView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setUpView()
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gradientPaint = Paint()
    private val textBounds = Rect()
    private var borderWidth: Int = 0
    private var bottomMargin: Float = 0f
    private var gradientStart: Int = 0
    private var gradientEnd: Int = 0
    private var shadeHeight: Float = 0f
    private var text: String? = null

    private fun setUpView() {
        // Padding of borderWidth on all sides plus cropToPadding clips the image inside the
        // padding, leaving the background visible around it.
        scaleType = ImageView.ScaleType.CENTER_CROP
        background = ContextCompat.getDrawable(context, R.drawable.player_bg_preview_video)
        cropToPadding = true

        borderWidth = resources.getDimensionPixelSize(R.dimen.player_preview_border_width)
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth)

        textPaint.color = ContextCompat.getColor(context, R.color.player_w1)
        textPaint.textSize = resources.getDimension(R.dimen.player_preview_text_size)

        bottomMargin = resources.getDimension(R.dimen.player_m2)

        gradientStart = ContextCompat.getColor(context, R.color.player_thumbnail_gradient_start)
        gradientEnd = ContextCompat.getColor(context, R.color.player_thumbnail_gradient_end)
        shadeHeight = resources.getDimension(R.dimen.player_preview_shade_height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Null or empty text skips both the shade and the text.
        if (text.orEmpty().isNotEmpty()) {
            val rectL = 0f + borderWidth.toFloat()
            // The shade is shadeHeight tall, inset by borderWidth on the left, right and bottom.
            // Example: height 300, shade 60, border 4 gives top 236 and bottom 296.
            val rectT = measuredHeight.toFloat() - shadeHeight - borderWidth.toFloat()
            val rectR = (measuredWidth - borderWidth).toFloat()
            val rectB = (measuredHeight - borderWidth).toFloat()
            // The gradient is rebuilt on each draw, running from gradientStart at the shade's top
            // to gradientEnd at its bottom.
            val gradient = LinearGradient(0f, rectT, 0f, rectB, gradientStart, gradientEnd, Shader.TileMode.CLAMP)
            gradientPaint.shader = gradient
            canvas.drawRect(rectL, rectT, rectR, rectB, gradientPaint)

            // Blank but non-empty text draws the shade without text.
            text?.takeUnless { it.isBlank() }?.let {
                // The text is centered on the full view width using the measured width, with its
                // baseline bottomMargin above the view's bottom edge.
                val textX = (measuredWidth - textBounds.width()) / 2f
                val textY = measuredHeight.toFloat() - bottomMargin
                canvas.drawText(it, textX, textY, textPaint)
            }
        }
    }

    /**
     * 設定要呈現的文字
     * @param text 文字
     */
    fun setText(text: String?) {
        this.text = text
        // Bounds are measured only for non-empty text; otherwise onDraw draws nothing, so the old
        // bounds go unused.
        this.text?.length?.takeIf { it > 0 }?.let {
            textPaint.getTextBounds(text, 0, it, textBounds)
        }

        invalidate()
    }
}
