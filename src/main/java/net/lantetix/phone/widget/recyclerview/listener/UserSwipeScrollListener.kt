/*
 * Turns RecyclerView scrolling into swipe counts. Each time scrolling comes to rest,
 * computeFocusPosition finds the focused item's index with skipped positions left out. If that
 * index differs from lastFocusPosition, onFocusItemPositionChanged passes the direction and
 * distance to the overridable onSwipeResult. refocus resets the baseline without reporting
 * anything.
 */
package net.lantetix.phone.widget.recyclerview.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class UserSwipeScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    /**
     * 紀錄 RecyclerView 滑動結束時，聚焦到哪一個 item 的 position。
     */
    private var lastFocusPosition = 0
    /**
     * 紀錄 RecyclerView 中哪些 item 的 position 應該忽略掉，不計入聚焦位置。
     */
    private var skipItemPositions: List<Int> = listOf()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val newFocusPosition = computeFocusPosition()
                // The callback gets the old index before it is overwritten, and an unchanged index
                // reports nothing.
                if (newFocusPosition != lastFocusPosition) {
                    onFocusItemPositionChanged(lastFocusPosition, newFocusPosition)
                    lastFocusPosition = newFocusPosition
                }
            }
        }
    }

    fun computeFocusPosition(): Int {
        var focusPos = RecyclerView.NO_POSITION
        var curFirst = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (curFirst == RecyclerView.NO_POSITION) {
            // When no item is fully visible, this takes the item after the first partly visible
            // one. An empty list gives NO_POSITION + 1, which is 0.
            curFirst = layoutManager.findFirstVisibleItemPosition() + 1
        }

        val curLast = layoutManager.findLastVisibleItemPosition()

        // Steps past skipped positions at the start of the view while staying within the visible
        // range. Consecutive skips are passed only when the list is in ascending order.
        skipItemPositions.forEach { skipPos ->
            if (curFirst <= curLast && curFirst == skipPos) {
                curFirst ++
            }
        }

        // Count how many skipped positions lie at or before the focused item
        val iterator = skipItemPositions.listIterator(skipItemPositions.size)
        while (iterator.hasPrevious()) {
            if (curFirst >= iterator.previous()) {
                focusPos = iterator.nextIndex()
                break
            }
        }
        focusPos += 1
        // For example, with skips [0, 5] and curFirst 7, index 1 matches, two skips are
        // subtracted, and the result is 5. With no match, focusPos stays at -1 + 1 = 0.
        return if (curFirst > focusPos) curFirst - focusPos else 0
    }

    open fun onFocusItemPositionChanged(fromPos: Int, toPos: Int) {
        if (fromPos < toPos) {
            onSwipeResult(true, toPos - fromPos)
        } else {
            onSwipeResult(false, fromPos - toPos)
        }
    }

    open fun onSwipeResult(isForward: Boolean, swipeCount: Int) {}

    fun refocus() {
        lastFocusPosition = computeFocusPosition()
    }

    fun setSkipItemPositions(list: List<Int>) {
        skipItemPositions = list
    }
}
