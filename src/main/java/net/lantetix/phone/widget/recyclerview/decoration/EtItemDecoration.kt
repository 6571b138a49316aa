/*
 * Spaces and draws dividers between RecyclerView items under LinearLayoutManager or
 * GridLayoutManager. getItemOffsets gives the outer sides edgeSpacing and the gaps between items
 * the item spacing, which ISpecificItemSpacingCallback may replace per position. In grids, the gap
 * across the span axis is split so that neighbouring items add up to the full spacing. onDrawOver
 * paints dividerDrawable into the gap after each visible child, but only for lists and single-span
 * grids, and drawDividerCallback can skip a position. Settings are plain fields that are read on
 * the next layout or draw pass.
 */
package net.lantetix.phone.widget.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


/**
 * 客製化的 ItemDecoration。
 */
class EtItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Read only by the LinearLayoutManager branch of getItemOffsets. Returning true sets all four
     * edge values to zero for that item, but its gap to the next item stays.
     */
    interface IDecorationCallback {

        /**
         * 強制取消最外圍寬度。
         */
        fun skipEdgeSpacing(position: Int): Boolean
    }

    /**
     * Checked for each visible child in both divider passes. Returning true leaves that item's gap
     * empty, but the offset is kept.
     */
    interface IDrawDividerCallback {

        /**
         * 透過 position，強制抑制當前 item 後方的分隔線繪製。
         */
        fun skipDraw(parent: RecyclerView, position: Int): Boolean
    }

    /**
     * Consulted by both spacing getters on every call, so it runs once per item for each layout
     * and draw pass.
     */
    interface ISpecificItemSpacingCallback {

        /**
         * 專屬於該 Position 的 Spacing。
         * @param position 將繪製的 item position。
         * @param defaultSpacing 原定的 spacing 設定，
         * 比如 setItemSpacing(vertical, horizontal) 定義要回傳預設的 Spacing。
         */
        fun getItemSpacing(position: Int, defaultSpacing: ItemSpacing): ItemSpacing
    }

    /**
     * A fresh instance is built for each lookup, so a callback may change or return it without
     * touching the decoration's own fields.
     */
    inner class ItemSpacing(var verticalSpacing: Float, var horizontalSpacing: Float)

    /**
     * Divider end insets across the scroll axis. Vertical lists read top and bottom as x insets,
     * and horizontal lists read left and right as y insets.
     */
    val dividerPadding =
        RectF()

    /**
     * Offsets for the sides that touch the list's outer boundary: the first and last row or
     * column, and both sides across the scroll axis.
     */
    val edgeSpacing =
        RectF()

    /**
     * The gap below each item in vertical layouts, and the cross-axis split in horizontal grids. A
     * value of zero or less also turns off vertical dividers.
     */
    var verticalItemSpacing = 0f

    var customItemSpacingCallback: ISpecificItemSpacingCallback? = null

    /**
     * The gap after each item in horizontal layouts, and the cross-axis split in vertical grids. A
     * value of zero or less turns off horizontal dividers.
     */
    var horizontalItemSpacing = 0f

    /**
     * When null, no divider is drawn.
     */
    var dividerDrawable: Drawable? = null
    var decorationCallback: IDecorationCallback? = null

    internal var drawDividerCallback: IDrawDividerCallback? = null

    /**
     * 允許為 item 設定專屬的 spacing。
     */
    fun getItemHorizontalSpacing(position: Int): Float {
        // Without a callback, this returns horizontalItemSpacing. With one, the callback's
        // horizontalSpacing wins, even if it is zero.
        return customItemSpacingCallback?.getItemSpacing(
            position,
            ItemSpacing(
                verticalItemSpacing,
                horizontalItemSpacing
            )
        )?.horizontalSpacing
            ?: horizontalItemSpacing
    }

    fun getItemVerticalSpacing(position: Int): Float {
        return customItemSpacingCallback?.getItemSpacing(
            position,
            ItemSpacing(
                verticalItemSpacing,
                horizontalItemSpacing
            )
        )
            ?.verticalSpacing
            ?: verticalItemSpacing
    }

    /**
     * 繪製 RecyclerView 水平方向的裝飾。
     */
    fun drawHorizontalDivider(canvas: Canvas, parent: RecyclerView) {

        // The check uses the default spacing, not the per-position value, so a callback cannot
        // turn drawing on while the default is zero.
        if (horizontalItemSpacing <= 0) {
            return
        }

        val paddingLeft = dividerPadding.left
        val paddingRight = dividerPadding.right

        for (childIndex in 0 until parent.childCount) {
            val currentChild = parent.getChildAt(childIndex) ?: continue

            // For a child being removed this can be NO_POSITION, and that value is passed to the
            // callback and the spacing lookup as it is.
            val currentPosition = parent.getChildAdapterPosition(currentChild)
            if (true == drawDividerCallback?.skipDraw(parent, currentPosition)) {
                continue
            }

            // The divider spans the child's height minus the padding. For example, a child from
            // 100 to 300 with padding 16 and 16 gives 116 to 284.
            val pivotTop = currentChild.top + paddingLeft
            val pivotBottom = currentChild.bottom - paddingRight

            // Padding larger than the child would flip the bounds, so that child is skipped.
            if (pivotTop > pivotBottom) {
                continue
            }

            val pivotLeft = currentChild.right.toFloat()
            // The divider fills the strip right of the child, as wide as that item's spacing. A
            // negative value from a callback is skipped by the next check.
            val pivotRight = pivotLeft + getItemHorizontalSpacing(currentPosition)

            if (pivotLeft > pivotRight) {
                continue
            }

            dividerDrawable?.apply {
                setBounds(
                    pivotLeft.toInt(),
                    pivotTop.toInt(),
                    pivotRight.toInt(),
                    pivotBottom.toInt()
                )
                draw(canvas)
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val currentPosition = parent.getChildAdapterPosition(view)
        // A child with no adapter position gets no offsets, and outRect is left unchanged.
        if (RecyclerView.NO_POSITION == currentPosition) {
            return
        }

        // The state count is used so that the last-item checks match the current layout pass.
        val totalCount = state.itemCount
        val layoutManager = parent.layoutManager ?: return

        val left: Float
        val top: Float
        val right: Float
        val bottom: Float

        if (layoutManager is GridLayoutManager) {

            val spanSizeLookup = layoutManager.spanSizeLookup
            val spanCount = layoutManager.spanCount

            // The group is the row (or column) the item sits in, and the span index is its first
            // span. With 3 spans of size 1, position 4 is in group 1 at index 1.
            val spanSize = spanSizeLookup.getSpanSize(currentPosition)
            val groupNth = spanSizeLookup.getSpanGroupIndex(currentPosition, spanCount)
            val lastGroupNth =
                spanSizeLookup.getSpanGroupIndex(totalCount - 1, spanCount)
            val groupIndex = spanSizeLookup.getSpanIndex(currentPosition, spanCount)

            if (layoutManager.canScrollVertically()) {

                // Only the first row gets the top edge. Later rows get 0, because the row above
                // already supplies the gap through its bottom.
                top = if (0 == groupNth) {
                    edgeSpacing.top
                } else {
                    0f
                }

                bottom = if (groupNth == lastGroupNth) {
                    edgeSpacing.bottom
                } else {
                    getItemVerticalSpacing(currentPosition)
                }

                // The gap is split so two neighbours add up to the full spacing. Example: 3 spans
                // and a spacing of 30 give baseWidth 10. Index 0 gets the left edge and right 10.
                // Index 1 gets left 20 and right 20. Index 2 gets left 10 and the right edge. Each
                // gap totals 30. An item's right side counts from the span after its last one.
                val baseWidth =
                    getItemHorizontalSpacing(currentPosition) / spanCount
                when {
                    // An item that fills every span touches both sides, so it gets both edge
                    // values.
                    1 == spanCount || spanCount == spanSize -> {
                        left = edgeSpacing.left
                        right = edgeSpacing.right
                    }

                    0 == groupIndex -> {
                        left = edgeSpacing.left
                        // An item two spans wide at index 0, with spacing 30 over 3 spans, gets
                        // right 20. The next item, at index 2, gets left 10, so the gap still
                        // totals 30.
                        right = baseWidth * (groupIndex + spanSize)
                    }
                    // True when the item ends at the last span.
                    spanCount == groupIndex + spanSize -> {
                        left = baseWidth * (spanCount - groupIndex)
                        right = edgeSpacing.right
                    }
                    else -> {
                        left = baseWidth * (spanCount - groupIndex)
                        right = baseWidth * (groupIndex + spanSize)
                    }
                }
            } else {

                // When the grid scrolls horizontally, groups are columns, so the first column gets
                // the left edge and the last column gets the right edge.
                left = if (0 == groupNth) {
                    edgeSpacing.left
                } else {
                    0f
                }

                val itemHorizontalSpacing = getItemHorizontalSpacing(currentPosition)

                right = if (groupNth == lastGroupNth) {
                    edgeSpacing.right
                } else {
                    itemHorizontalSpacing
                }

                // The cross-axis split uses the vertical item spacing.
                val baseHeight =
                    getItemVerticalSpacing(currentPosition) / spanCount
                when {
                    // These are the same four cases as the vertical grid, turned to top and
                    // bottom.
                    1 == spanCount || spanCount == spanSize -> {
                        top = edgeSpacing.top
                        bottom = edgeSpacing.bottom
                    }
                    0 == groupIndex -> {
                        top = edgeSpacing.top
                        bottom = baseHeight * (groupIndex + spanSize)
                    }
                    spanCount == groupIndex + spanSize -> {
                        top = baseHeight * (spanCount - groupIndex)
                        bottom = edgeSpacing.bottom
                    }
                    else -> {
                        top = baseHeight * (spanCount - groupIndex)
                        bottom = baseHeight * (groupIndex + spanSize)
                    }
                }
            }
            // Fractions are dropped. With spacing 10 over 3 spans, a base of 3.33 becomes 3.
            outRect.set(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())

        } else if (layoutManager is LinearLayoutManager) {

            // When skipped, this item starts from zero edges, but its gap to the next item is
            // still applied below.
            val skipEdgeSpacing =
                true == decorationCallback?.skipEdgeSpacing(currentPosition)

            if (skipEdgeSpacing) {
                left = 0f
                top = 0f
                right = 0f
                bottom = 0f
            } else {
                left = edgeSpacing.left
                top = edgeSpacing.top
                right = edgeSpacing.right
                bottom = edgeSpacing.bottom
            }

            val pivotLeft: Float
            val pivotTop: Float
            val pivotRight: Float
            val pivotBottom: Float

            if (layoutManager.canScrollVertically()) {

                pivotLeft = left
                pivotRight = right

                // Example: 5 items, item spacing 8 and edge 16. Position 0 gets top 16 and bottom
                // 8, and position 4 gets top 0 and bottom 16.
                pivotTop = if (currentPosition <= 0) {
                    top
                } else {
                    0f
                }

                pivotBottom = if (currentPosition < totalCount - 1) {
                    getItemVerticalSpacing(currentPosition)
                } else {
                    bottom
                }
            } else {

                pivotTop = top
                pivotBottom = bottom

                // This mirrors the vertical case: only the first item gets a left edge, and only
                // the last item gets a right edge.
                pivotLeft = if (currentPosition <= 0) {
                    left
                } else {
                    0f
                }

                pivotRight = if (currentPosition < totalCount - 1) {
                    getItemHorizontalSpacing(currentPosition)
                } else {
                    right
                }
            }

            outRect.top = pivotTop.toInt()
            outRect.bottom = pivotBottom.toInt()
            outRect.left = pivotLeft.toInt()
            outRect.right = pivotRight.toInt()
        } else {
            // Any other layout manager gets no offsets from this decoration.
            StringBuilder("[getItemOffsets] unsupported LayoutManager: ").append(layoutManager)
        }
    }

    /**
     * Drawn after the children, so dividers sit on top of anything in the offset gaps.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val adapter = parent.adapter ?: return

        if (0 >= adapter.itemCount) {
            return
        }

        if (null == dividerDrawable) {
            return
        }

        val layoutManager = parent.layoutManager ?: return

        if (layoutManager is GridLayoutManager) {
            // Grids with more than one span get no dividers in either direction.
            if (1 < layoutManager.spanCount) {
                return
            }
        }

        if (layoutManager.canScrollVertically()) {

            // As in the horizontal pass, only the default spacing turns drawing on.
            if (verticalItemSpacing <= 0) {
                return
            }

            val paddingStart = dividerPadding.top
            val paddingEnd = dividerPadding.bottom

            for (childIndex in 0 until parent.childCount) {
                val currentChild = parent.getChildAt(childIndex) ?: continue

                val currentPosition = parent.getChildAdapterPosition(currentChild)
                if (true == drawDividerCallback?.skipDraw(parent, currentPosition)) {
                    continue
                }

                // The top padding insets the left end. For example, a child from 0 to 1080 with
                // padding 32 and 32 gives 32 to 1048.
                val pivotLeft = currentChild.left + paddingStart
                val pivotRight = currentChild.right - paddingEnd
                if (pivotLeft > pivotRight) {
                    continue
                }

                val pivotTop = currentChild.bottom.toFloat()
                // The divider runs down from the child's bottom by that item's spacing, which
                // fills the gap that getItemOffsets left.
                val pivotBottom = pivotTop + getItemVerticalSpacing(currentPosition)

                if (pivotTop > pivotBottom) {
                    continue
                }

                dividerDrawable?.apply {
                    setBounds(
                        pivotLeft.toInt(),
                        pivotTop.toInt(),
                        pivotRight.toInt(),
                        pivotBottom.toInt()
                    )
                    draw(canvas)
                }
            }
        } else {
            drawHorizontalDivider(canvas, parent)
        }
    }

    /**
     * Sets the four edges and both item gaps to the same value.
     */
    fun setAllSpacing(spacing: Float) {
        edgeSpacing.left = spacing
        edgeSpacing.top = spacing
        edgeSpacing.right = spacing
        edgeSpacing.bottom = spacing
        verticalItemSpacing = spacing
        horizontalItemSpacing = spacing
    }

    fun setDividerColor(@ColorInt color: Int) {
        dividerDrawable = ColorDrawable(color)
    }

    /**
     * Start goes into left and top and end into right and bottom, so one call serves either scroll
     * direction.
     */
    fun setDividerPadding(start: Float, end: Float) {
        dividerPadding.left = start
        dividerPadding.top = start
        dividerPadding.right = end
        dividerPadding.bottom = end
    }

    fun setDrawDividerCallback(callback: IDrawDividerCallback) {
        drawDividerCallback = callback
    }

    fun setEdgeSpacing(spacing: Float) {
        setEdgeSpacing(spacing, spacing, spacing, spacing)
    }

    fun setItemSpacing(spacing: Float) {
        setItemSpacing(spacing, spacing)
    }

    fun setEdgeSpacing(
        leftSpacing: Float,
        topSpacing: Float,
        rightSpacing: Float,
        bottomSpacing: Float
    ) {
        edgeSpacing.left = leftSpacing
        edgeSpacing.top = topSpacing
        edgeSpacing.right = rightSpacing
        edgeSpacing.bottom = bottomSpacing
    }

    /**
     * @param verticalSpacing 上下間的距離。
     * @param horizontalSpacing 左右間的距離。
     */
    fun setItemSpacing(verticalSpacing: Float, horizontalSpacing: Float) {
        this.verticalItemSpacing = verticalSpacing
        this.horizontalItemSpacing = horizontalSpacing
    }
}
