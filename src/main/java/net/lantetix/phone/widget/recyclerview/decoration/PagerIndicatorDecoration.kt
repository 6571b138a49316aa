/*
 * Draws a row of short rounded line segments centred along the bottom edge of a RecyclerView, one
 * per adapter item, on top of the list content. On every onDrawOver pass it works out the current
 * page from the LinearLayoutManager's first visible item. That segment gets activeColor and the
 * rest get inactiveColor. currentPage is recomputed on each draw, so it needs no reset when the
 * list scrolls or its data changes.
 */
package net.lantetix.phone.widget.recyclerview.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R

class PagerIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val indicatorWidth = context.resources.getDimension(R.dimen.campaign_indicator_width)
    private val indicatorSpacing =
        context.resources.getDimension(R.dimen.campaign_indicator_space)
    private val strokeWidth = context.resources.getDimension(R.dimen.campaign_indicator_stroke_width)
    private val paint = Paint()
    private val activeColor = ContextCompat.getColor(context, R.color.common_secondary_1st)
    private val inactiveColor = ContextCompat.getColor(context, R.color.common_brand_light)
    private var currentPage = 0

    init {
        // Round caps extend each segment by half the stroke width past both ends, so the visible
        // segments are slightly longer than indicatorWidth.
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // no indicator for a single page
        val itemCount = parent.adapter?.itemCount
        if (itemCount == null || itemCount <= 1) {
            return
        }

        // Example: 3 items, width 20 and spacing 10 give 80; in a 400-wide parent the first
        // segment starts at 160, giving segments 160–180, 190–210 and 220–240.
        val totalLength = indicatorWidth * itemCount +
                indicatorSpacing * (itemCount - 1)
        var startX = (parent.width - totalLength) / 2f
        // Offsetting by half the stroke keeps the full stroke thickness inside the parent's bottom
        // edge.
        val startY = parent.height - strokeWidth / 2

        // The parent must use a LinearLayoutManager; with any other layout manager this cast
        // throws.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        currentPage = layoutManager.findFirstVisibleItemPosition()

        val firstView = layoutManager.findViewByPosition(currentPage)
        // When the first visible page has scrolled more than halfway out, its right edge lies left
        // of the centre, and the next page is treated as current.
        if (firstView != null && firstView.right < parent.width / 2) {
            currentPage += 1
        }

        for (i in 0 until itemCount) {
            val endX = startX + indicatorWidth
            paint.color = if (i == currentPage) activeColor else inactiveColor
            canvas.drawLine(
                startX,
                startY,
                endX,
                startY,
                paint
            )
            startX = endX + indicatorSpacing
        }
    }
}
