/*
 * Lets a RecyclerView claim a mostly horizontal drag once it passes a density-scaled distance,
 * snap back to the snap helper's current position, and pass the rest of the gesture to that item's
 * view. onInterceptTouchEvent records the down point and judges each move. Once it returns true,
 * RecyclerView sends later events of the gesture to onTouchEvent, which relays them to the item at
 * currentSnapPosition.
 */
package net.lantetix.phone.widget.recyclerview

import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class LazyScrollListener(
    private val snapHelper: EtPagerSnapHelper,
    displayMetrics: DisplayMetrics
) : RecyclerView.OnItemTouchListener {

    /**
     * SPACE is in dp, so a density of 2.0 gives a threshold of 60 px.
     */
    private val threshold: Float = SPACE * displayMetrics.density
    private var downX: Float = 0f
    private var downY: Float = 0f

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = motionEvent.x
                downY = motionEvent.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(motionEvent.x - downX)
                val dy = abs(motionEvent.y - downY)
                when {
                    // With a threshold of 60, dx=70 and dy=65 is refused by the next check, while
                    // dx=70 and dy=10 is claimed.
                    dy > dx -> return false
                    dy > threshold -> return false
                    dx > threshold -> {
                        // This jumps without animation, undoing any partial scroll the drag made
                        // before being claimed.
                        recyclerView.scrollToPosition(snapHelper.currentSnapPosition)
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
        // If the snapped item has no laid-out holder, the event is dropped.
        val subHolder = recyclerView.findViewHolderForAdapterPosition(snapHelper.currentSnapPosition) ?: return
        subHolder.itemView.dispatchTouchEvent(motionEvent)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    companion object {
        const val SPACE = 30
    }
}
