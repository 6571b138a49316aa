/*
 * Draws a horizontal row of overlapping round icon bitmaps followed by a count string, with
 * everything centred vertically in the view. Callers supply data through setIconListAndText or
 * clear it with reset; both only store the values and invalidate, so onDraw repaints. Text size
 * follows the app's font-size preference. updateTextHeight picks that size and measures a sample
 * string. It runs again when the view attaches to an IFontSettings activity and whenever that
 * activity reports a FontSettings change, and the observer is removed on detach.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import java.util.Observable
import java.util.Observer

import net.lantetix.module.utils.extensions.getActivity
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.interfaces.IFontSettings

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MoodView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr),
        Observer,
        KoinComponent{

    private val padding = resources.getDimensionPixelSize(R.dimen.mood_view_padding)
    private val iconSize = resources.getDimensionPixelSize(R.dimen.mood_view_icon_size)
    // Half the icon size, used both to place each bitmap's top edge and as the radius of the
    // separator circles.
    private val iconRadius = iconSize / 2
    private val iconOverlap = resources.getDimensionPixelSize(R.dimen.mood_view_icon_overlap)
    private val textLeftMargin = resources.getDimensionPixelSize(R.dimen.mood_view_text_left_margin)
    private val circleInterval = resources.getDimensionPixelSize(R.dimen.mood_view_circle_interval)
    // onDraw indexes icons from 1; index 1 is the leftmost icon and the last one drawn.
    private val minIconIndex = 1

    private val preference by inject<IEtPreference>()

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.typeface = Typeface.DEFAULT_BOLD
        textSize = resources.getDimension(R.dimen.common_font_text_s)
        color = ContextCompat.getColor(context, R.color.product_news_mood_count)
    }
    private var textHeight = 0
    private var iconList: List<Bitmap> = emptyList()
    private var countText: String = ""

    init {
        updateTextHeight()
    }

    fun updateTextHeight() {
        val fontSize = preference.app().fontSizeScale
        var textSize = 0f
        // A fontSizeScale of 0 selects the small dimension and 1 the medium one. Any other value,
        // or a small phone screen, leaves the size at 0, which makes onDraw skip the text
        // entirely.
        if (!EtAppController.isSmallPhoneScreen(context)) {
            if (fontSize == 0) {
                textSize = resources.getDimension(R.dimen.common_font_text_s)
            } else if (fontSize == 1) {
                textSize = resources.getDimension(R.dimen.common_font_text_m)
            }
        }
        textPaint.textSize = textSize

        // Get height from textBounds
        val textBound = Rect()
        // Measuring a fixed six-character sample keeps the vertical text position the same for
        // every count string.
        textPaint.getTextBounds("99.9k+", 0, 6, textBound)
        textHeight = textBound.height()

        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = getActivity()
        // Only IFontSettings activities can be observed for font changes; the size is refreshed
        // here too, so it matches the preference at attach time.
        if (activity is IFontSettings) {
            activity.addObserver(this)
            updateTextHeight()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val activity = getActivity()
        if (activity is IFontSettings) {
            activity.deleteObserver(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerY = measuredHeight / 2
        val size = iconList.size
        var textLeft = 0
        // Icons are drawn from right to left, so each one lands on top of its right neighbour.
        // With padding 4, iconSize 20 and iconOverlap 6, icon 3 starts at 4 + 2 * 14 = 32, icon 2
        // at 18 and icon 1 at 4. An empty list skips the loop and leaves the text at x 0.
        for (index in size downTo minIconIndex) {
            val left = padding + (index - 1) * (iconSize - iconOverlap)
            canvas.drawBitmap(iconList[index - 1], left.toFloat(), (centerY - iconRadius).toFloat(), null)
            // Every icon except the leftmost gets a white circle centred circleInterval left of
            // its edge. The circle is drawn before the icon to its left, so that icon paints over
            // whatever part of the circle it overlaps.
            if (index != minIconIndex) {
                canvas.drawCircle((left - circleInterval).toFloat(), centerY.toFloat(), iconRadius.toFloat(), circlePaint)
            }
            // Text starts after the rightmost icon; in the example above that is 32 + 20 +
            // textLeftMargin.
            if (index == size) {
                textLeft = left + iconSize + textLeftMargin
            }
            if (index == minIconIndex) {
                break
            }
        }
        if (textPaint.textSize > 0) {
            // Adding half the measured sample height to the centre sets the baseline so the text
            // sits roughly centred on the icon row.
            canvas.drawText(countText, textLeft.toFloat(), centerY + textHeight / 2f, textPaint)
        }
    }

    fun reset() {
        countText = ""
        iconList = emptyList()
        invalidate()
    }

    fun setIconListAndText(text: String, imageList: List<Bitmap>) {
        countText = text
        iconList = imageList
        invalidate()
    }

    override fun update(o: Observable?, arg: Any?) {
        // A font change can alter the text dimension, so layout is requested as well as a redraw.
        if (o is BaseActivity.FontSettings) {
            updateTextHeight()
            requestLayout()
        }
    }
}
