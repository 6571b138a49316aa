/*
 * Draws a TextView's text turned a quarter turn, 90 or 270 degrees, taken from the
 * VerticalTextView styleable and changeable later. It measures with the width and height specs
 * swapped. It draws by rotating the canvas and drawing the text layout itself instead of calling
 * the TextView's own drawing.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import net.lantetix.phone.R

/*
 * Custom text view that rotates its text 90 degrees clockwise or counter-clockwise.
 */
class VerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * index matches the integer read from the styleable in init; degree is the canvas rotation
     * applied in onDraw.
     */
    sealed class VerticalRotation(val index: Int, val degree: Float) {
        object Degree90 : VerticalRotation(0, 90f)
        object Degree270 : VerticalRotation(1, 270f)
    }

    private var verticalRotation: VerticalRotation = VerticalRotation.Degree90

    init {
        context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView).apply {
            // Any stored value other than 0 selects Degree270.
            val rotation = getInt(0, verticalRotation.index)
            verticalRotation = if (rotation == VerticalRotation.Degree90.index)
                VerticalRotation.Degree90 else VerticalRotation.Degree270
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so the paint's color and state are set here from the view's
        // current text color and drawable state.
        paint.apply {
            color = currentTextColor
            drawableState = this@VerticalTextView.drawableState
        }
        canvas.save()
        // Move the origin to the corner the rotated text starts from
        if (verticalRotation == VerticalRotation.Degree90) {
            // Rotating 90 degrees about the origin swings the text to negative x, so shifting by
            // the width first puts the first line along the right edge, reading downward.
            canvas.translate(width.toFloat(), 0f)
        } else if (verticalRotation == VerticalRotation.Degree270) {
            // For 270 degrees the text would land above the view, so shifting by the height starts
            // it at the bottom-left, reading upward.
            canvas.translate(0f, height.toFloat())
        }
        canvas.rotate(verticalRotation.degree)
        // Applied after rotating, so the padding is offset along the text's own axes.
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    /*
     * When measuring the text view, swap the width and height
     * so that vertical text will be measured correctly.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        // For example, a slot 40 wide and 200 tall measures the text as 200 by 40, then reports 40
        // by 200.
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    fun setVerticalRotation(rotation: VerticalRotation) {
        verticalRotation = rotation
        // Only a redraw is needed, since both rotations measure to the same size.
        invalidate()
    }
}
