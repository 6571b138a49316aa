package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import net.lantetix.phone.R
import net.lantetix.phone.utils.EtLeaderboardUtils

/**
 * A list thumbnail that draws its indicators over the image: the adult mark and the video mark in
 * the bottom right corner, a large play mark in the middle for playable videos, and the
 * leaderboard rank badge in the top left corner. While no image is loaded it can show the default
 * background.
 *
 * The setters only record the change; [invalidateIfNeeded] redraws once after several of them.
 */
class IndicatorImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Size of the thumbnail, it picks the size of the marks.
     */
    enum class ViewMode { SMALL, MEDIUM, LARGE }

    /**
     * LIGHT draws dark marks for light lists, DARK draws light marks for dark lists.
     */
    enum class ViewStyle { LIGHT, DARK }

    /**
     * Set by [ObserveChangedProperty] whenever a drawn property is assigned.
     */
    var hasChanged = false

    var isAdult: Boolean by ObserveChangedProperty(false, this)

    var isVideo: Boolean by ObserveChangedProperty(false, this)

    var isPlayable: Boolean by ObserveChangedProperty(false, this)

    var isDefaultBkgEnabled: Boolean by ObserveChangedProperty(false, this)

    /**
     * Rank 1 to 10 shows its badge, [EtLeaderboardUtils.INT_INVALID_RANK] none.
     */
    var badgeRank: Int by ObserveChangedProperty(EtLeaderboardUtils.INT_INVALID_RANK, this)

    private val sizer = IndicatorImageSizer(this)

    private var viewStyle = ViewStyle.LIGHT

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rect = RectF()

    private val path = Path()

    init {
        sizer.applySizeMode(ViewMode.SMALL)
    }

    fun setViewMode(mode: ViewMode, style: ViewStyle) {
        sizer.applySizeMode(mode)
        viewStyle = style
        hasChanged = true
        invalidateIfNeeded()
    }

    /**
     * Clears every indicator, e.g. before a recycled row is bound again.
     */
    fun resetAllState() {
        isAdult = false
        isVideo = false
        isPlayable = false
        isDefaultBkgEnabled = false
        badgeRank = EtLeaderboardUtils.INT_INVALID_RANK
        invalidateIfNeeded()
    }

    /**
     * Redraws only when a property changed since the last redraw.
     */
    fun invalidateIfNeeded() {
        if (hasChanged) {
            hasChanged = false
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (isDefaultBkgEnabled && drawable == null) {
            ContextCompat.getDrawable(context, R.drawable.main_bg_default_image)?.let {
                it.setBounds(0, 0, width, height)
                it.draw(canvas)
            }
        }
        super.onDraw(canvas)

        val markColor = if (viewStyle == ViewStyle.DARK) Color.WHITE else Color.BLACK
        val backColor = if (viewStyle == ViewStyle.DARK) 0x99000000.toInt() else 0x99FFFFFF.toInt()
        var right = (width - sizer.rightBottomMargin).toFloat()
        val bottom = (height - sizer.rightBottomMargin).toFloat()

        if (isVideo) {
            val size = sizer.playerIconWidth.toFloat()
            drawPlayMark(canvas, right - size, bottom - size, size, backColor, markColor)
            right -= size + sizer.rightBottomMargin
        }
        if (isAdult) {
            rect.set(right - sizer.adultIconWidth, bottom - sizer.adultIconHeight, right, bottom)
            paint.style = Paint.Style.FILL
            paint.color = ContextCompat.getColor(context, android.R.color.holo_red_dark)
            val corner = rect.height() / 4
            canvas.drawRoundRect(rect, corner, corner, paint)
            paint.color = Color.WHITE
            paint.textSize = rect.height() * 0.7f
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText("18", rect.centerX(), rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint)
        }
        if (isPlayable) {
            val size = sizer.playableIconWidth.toFloat()
            drawPlayMark(canvas, (width - size) / 2, (height - size) / 2, size, backColor, markColor)
        }
        val badgeResId = EtLeaderboardUtils.getRankDrawableResId(badgeRank)
        if (badgeResId != 0) {
            ContextCompat.getDrawable(context, badgeResId)?.let {
                it.setBounds(0, 0, sizer.badgeIconWidth, sizer.badgeIconHeight)
                it.draw(canvas)
            }
        }
    }

    /**
     * A round mark with a play triangle, its top left corner at ([left], [top]).
     */
    private fun drawPlayMark(canvas: Canvas, left: Float, top: Float, size: Float, backColor: Int, markColor: Int) {
        val radius = size / 2
        paint.style = Paint.Style.FILL
        paint.color = backColor
        canvas.drawCircle(left + radius, top + radius, radius, paint)
        paint.color = markColor
        path.reset()
        path.moveTo(left + size * 0.38f, top + size * 0.28f)
        path.lineTo(left + size * 0.38f, top + size * 0.72f)
        path.lineTo(left + size * 0.74f, top + size * 0.5f)
        path.close()
        canvas.drawPath(path, paint)
    }
}
