/*
 * Stand-in for tw.invictus.palumu.DraggablePageFrame, of the palumu floating-player library, which is
 * not served here (small working replacement). A frame whose head block (its first child unless
 * [headView] is set) is dragged about inside the frame's padding with a ViewDragHelper; while
 * minimized, a released head settles at the nearer side edge, inset by the content margins.
 */
package tw.invictus.palumu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.max
import kotlin.math.min

open class DraggablePageFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var headView: View? = null
        get() = field ?: getChildAt(0)

    val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, DragCallback())

    /** Only a minimized head snaps to a side edge when released. */
    var isMinimized = false

    /** Insets of the snapped head from the frame's left and right padding, in px. */
    var contentLeftMargin = 0
    var contentRightMargin = 0

    /** Where the head was dragged to, kept over later layouts; null until dragged. */
    private var headLeft: Int? = null
    private var headTop = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val head = headView ?: return
        val dragLeft = headLeft ?: return
        head.offsetLeftAndRight(dragLeft - head.left)
        head.offsetTopAndBottom(headTop - head.top)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val head = headView ?: return super.onTouchEvent(event)
        val onHead = dragHelper.isViewUnder(head, event.x.toInt(), event.y.toInt())
        dragHelper.processTouchEvent(event)
        return onHead || dragHelper.capturedView != null || super.onTouchEvent(event)
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }

    private inner class DragCallback : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child === headView

        override fun getViewHorizontalDragRange(child: View): Int = width

        override fun getViewVerticalDragRange(child: View): Int = height

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            max(paddingLeft, min(left, width - child.width - paddingRight))

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            max(paddingTop, min(top, height - child.height - paddingBottom))

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            headLeft = left
            headTop = top
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (!isMinimized) return
            val leftEdge = paddingLeft + contentLeftMargin
            val rightEdge = width - releasedChild.width - paddingRight - contentRightMargin
            val toLeft = releasedChild.left + releasedChild.width / 2 < width / 2
            dragHelper.settleCapturedViewAt(if (toLeft) leftEdge else rightEdge, releasedChild.top)
            invalidate()
        }
    }
}
