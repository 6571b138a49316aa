/*
 * SwipeRefreshLayout that gives up intercepting touches on a horizontal drag, so that horizontally
 * scrolling children keep the gesture. ACTION_DOWN records the x position, and each later
 * ACTION_MOVE is measured from that point against the system touch slop.
 * disableInterceptTouchEvent turns interception off for all moves.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class EtSwipeRefreshLayout : SwipeRefreshLayout {

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val touchSlop: Int
    private var lastTouchX: Float = 0f
    private var interceptDisabled: Boolean = false

    fun disableInterceptTouchEvent(isDisabled: Boolean) {
        interceptDisabled = isDisabled
        // Also asks the ancestors to stop intercepting, so the whole parent chain leaves the
        // gesture to this view's children.
        parent.requestDisallowInterceptTouchEvent(isDisabled)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                super.onInterceptTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if (interceptDisabled) {
                    false
                } else {
                    // Distance is measured from the down point. For example, with a slop of 8 px,
                    // a down at x 100 and a move to x 110, the distance is 10, which is more than
                    // 8, so the child keeps the move.
                    if (Math.abs(event.x - lastTouchX) > touchSlop) {
                        false
                    } else {
                        super.onInterceptTouchEvent(event)
                    }
                }
            }
            else -> {
                super.onInterceptTouchEvent(event)
            }
        }
    }
}
