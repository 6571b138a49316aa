/*
 * Draws the first character of a prefix string centred over the circular avatar, in a colour read
 * from layout attributes. setPrefix and setPrefixColor change the text and colour afterwards, and
 * each redraws only when its value actually changes. onDraw draws the parent's image first and
 * then the glyph on top.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import net.lantetix.phone.R

/**
 * Circular Image View，有 prefix 于 avatar 中间
 */
class CircularPrefixView : CircleImageView {

    // region: companion object

    companion object

    // endregion

    // region: states

    private var prefix: String? = null
    /**
     * Resolved colour value; it stays 0 until readAttributes runs in the constructor.
     */
    private var prefixColor: Int = 0

    /**
     * Reused on each draw: it first holds the canvas clip, then the glyph's bounds.
     */
    private val clipBounds = Rect()

    /**
     * Reused paint; onDraw sets all of its fields again on every draw.
     */
    private val prefixPaint = Paint()

    // endregion

    // region: constructor

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // read view styled attributes
        var defPrefixColor = R.color.main_black

        context.obtainStyledAttributes(attrs, R.styleable.CircularPrefixView).apply {
            // Index 0 is the first CircularPrefixView styleable entry; the default colour resource
            // applies when it is absent or when attrs is null.
            defPrefixColor = getResourceId(0, defPrefixColor)
        }.recycle()

        prefixColor = ContextCompat.getColor(context, defPrefixColor)
    }

    // endregion

    // region: public methods

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        prefix?.takeIf { it.isNotEmpty() }?.let { prefix ->
            clipBounds.setEmpty()
            canvas.getClipBounds(clipBounds)

            // Saved before getTextBounds overwrites clipBounds.
            val clipWidth = clipBounds.width()
            val clipHeight = clipBounds.height()
            // Only the first character is drawn; takeIf above guarantees there is one.
            val text = prefix.substring(0..0)

            prefixPaint.apply {
                style = Paint.Style.FILL_AND_STROKE
                color = prefixColor
                textAlign = Paint.Align.LEFT
                // Text size is half the measured width, so a 100px view gets 50px text.
                textSize = measuredWidth * .5f
                isAntiAlias = true
                getTextBounds(text, 0, 1, clipBounds)

                // Subtracting the glyph's own offsets centres its ink box. With a 100 x 100 clip
                // and bounds left 2, top -36, right 30, bottom 0, the glyph is drawn at (34, 68)
                // and spans 36 to 64 across and 32 to 68 down, which is centred at 50.
                canvas.drawText(
                    text,
                    ((clipWidth - clipBounds.width()) / 2f) - clipBounds.left,
                    ((clipBounds.height() + clipHeight) / 2f) - clipBounds.bottom,
                    this
                )
            }
        }
    }

    /**
     * Java callers see this method as updatePrefix.
     */
    @JvmName("updatePrefix")
    fun setPrefix(prefix: String?) {
        if (this.prefix != prefix) {
            this.prefix = prefix
            invalidate()
        }
    }

    fun setPrefixColor(@ColorInt color: Int) {
        if (this.prefixColor != color) {
            this.prefixColor = color
            invalidate()
        }
    }

    // endregion
}
