/*
 * Stand-in for tw.invictus.palumu.ScalablePageFrame, of the palumu floating-player library, which is
 * not served here (small working replacement). A full-window frame with a head (the player, 16:9 of
 * the width, or the whole frame in full screen) above a body. While gestures are on, the head is
 * dragged down with a ViewDragHelper and shrinks towards its bottom-right corner as the body fades;
 * at the bottom (minimized) it can be swiped sideways, fading, to close the frame. The head and body
 * carry the app's ids video_page_frame_head and video_page_frame_body, looked up by name, so the app
 * can put its fragments in them. The frame is the ConstraintLayout `frame` in which the app constrains
 * its own views (tag search page, progress) to the body; they are laid over the body.
 */
package tw.invictus.palumu

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class ScalablePageFrame(context: Context) : ConstraintLayout(context) {

    val headView: FrameLayout = FrameLayout(context).apply { id = idByName("video_page_frame_head") }
    val bodyView: FrameLayout = FrameLayout(context).apply { id = idByName("video_page_frame_body") }

    val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, DragCallback())

    /** Whether the head follows the finger; see [setGestureEnabled]. */
    var draggable = true

    /** The head's sideways offset while minimized, and its top. */
    var mLeft = 0
    var mTop = 0

    /** How far down the head is, from 0 (top) to 1 (minimized). */
    var verticalDragOffset = 0f

    /** Moves shorter than these (px) don't change the drag direction. */
    val dxThreshold: Int = ViewConfiguration.get(context).scaledTouchSlop
    val dyThreshold: Int = ViewConfiguration.get(context).scaledTouchSlop

    /** Room kept below the minimized head, in px. */
    var bottomPadding = 0

    /** Insets of the minimized head from the frame's right and bottom edges, in px. */
    var headRightMargin = 0
    var headBottomMargin = 0

    /** The minimized head is 1 / headScaleFactor of its size. */
    var headScaleFactor = 2f

    /** Share of the width a sideways swipe fades over (left: 1 - minScale, right: minScale). */
    var minScale = 0.5f

    /** Share of the width (sideways) or of the drag range (down) past which a release goes on. */
    var xViewReleaseThreshold = 0.5f
    var yViewReleaseThreshold = 0.5f

    private var fullScreen = false

    init {
        id = idByName("frame")
        addView(headView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(bodyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val horizontalDragRange: Int
        get() = measuredWidth

    val verticalDragRange: Int
        get() = max(1, measuredHeight - paddingTop - headHeight() - bottomPadding)

    val isMinimized: Boolean
        get() = isHeadAtBottom()

    fun isHeadAtBottom(): Boolean = mTop - paddingTop >= verticalDragRange

    /** The minimized head sits at the right until it is swiped sideways. */
    fun isHeadAtRight(): Boolean = mLeft == 0

    /** Puts the frame over [content], filling it. */
    fun attach(content: ViewGroup) {
        if (parent === content) return
        (parent as? ViewGroup)?.removeView(this)
        content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }

    fun setGestureEnabled(enabled: Boolean) {
        draggable = enabled
        if (!enabled) dragHelper.abort()
    }

    /** The head fills the frame and the body is hidden; a minimized head comes back up first. */
    open fun enterFullScreen() {
        fullScreen = true
        restore()
        bodyView.visibility = GONE
        requestLayout()
    }

    open fun leaveFullScreen() {
        fullScreen = false
        bodyView.visibility = VISIBLE
        requestLayout()
    }

    /** Hides the frame and brings the head back to the top for the next showing. */
    open fun close() {
        dragHelper.abort()
        restore()
        visibility = INVISIBLE
        requestLayout()
    }

    private fun restore() {
        mLeft = 0
        mTop = paddingTop
        verticalDragOffset = 0f
        headView.apply {
            scaleX = 1f
            scaleY = 1f
            alpha = 1f
        }
        bodyView.alpha = 1f
    }

    private fun headHeight(): Int =
        if (fullScreen) measuredHeight - paddingTop - paddingBottom else measuredWidth * 9 / 16

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val headHeight = headHeight()
        headView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(headHeight, MeasureSpec.EXACTLY)
        )
        bodyView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(max(0, measuredHeight - headHeight - paddingTop - paddingBottom), MeasureSpec.EXACTLY)
        )
        // A view constrained to fill the body (size 0) gets the body's size; others keep theirs.
        bodyOverlays().filter { it.layoutParams.width == 0 }.forEach {
            it.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bodyView.measuredHeight, MeasureSpec.EXACTLY))
        }
    }

    private fun bodyOverlays(): List<View> = (0 until childCount).map { getChildAt(it) }.filter { it !== headView && it !== bodyView }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (mTop < paddingTop) mTop = paddingTop
        val headBottom = mTop + headView.measuredHeight
        headView.layout(mLeft, mTop, mLeft + headView.measuredWidth, headBottom)
        bodyView.layout(0, headBottom, bodyView.measuredWidth, headBottom + bodyView.measuredHeight)
        bodyOverlays().forEach {
            val l = (bodyView.measuredWidth - it.measuredWidth) / 2
            val t = headBottom + (bodyView.measuredHeight - it.measuredHeight) / 2
            it.layout(l, t, l + it.measuredWidth, t + it.measuredHeight)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        if (draggable && !fullScreen) dragHelper.shouldInterceptTouchEvent(ev) else super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!draggable || fullScreen) return super.onTouchEvent(event)
        val onHead = dragHelper.isViewUnder(headView, event.x.toInt(), event.y.toInt())
        dragHelper.processTouchEvent(event)
        return onHead || dragHelper.capturedView != null || super.onTouchEvent(event)
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }

    private inner class DragCallback : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean = draggable && child === headView

        override fun getViewHorizontalDragRange(child: View): Int = horizontalDragRange

        override fun getViewVerticalDragRange(child: View): Int = verticalDragRange

        /** Sideways only at the bottom. */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            if (isHeadAtBottom() && (!isHeadAtRight() || abs(dx) > dxThreshold)) left else child.left

        /** Down and up, unless a minimized head is being swiped sideways. */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            if (isHeadAtBottom() && !isHeadAtRight()) child.top
            else min(max(top, paddingTop), paddingTop + verticalDragRange)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (dx != 0) {
                mLeft = left
                val fadeRange = measuredWidth * if (left < 0) 1 - minScale else minScale
                headView.alpha = max(0f, 1 - abs(left) / fadeRange)
            }
            if (dy != 0) {
                mTop = top
                verticalDragOffset = (top - paddingTop).toFloat() / verticalDragRange
                headView.pivotX = headView.width.toFloat() - headRightMargin
                headView.pivotY = headView.height.toFloat() - headBottomMargin
                headView.scaleX = 1 - verticalDragOffset / headScaleFactor
                headView.scaleY = headView.scaleX
                bodyView.alpha = 1 - verticalDragOffset
                requestLayout()
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (!isHeadAtRight()) {
                if (headView.alpha <= 0f || abs(mLeft) > measuredWidth * xViewReleaseThreshold) {
                    close()
                    return
                }
                dragHelper.settleCapturedViewAt(0, releasedChild.top)
            } else {
                val down = yvel > 0 || yvel == 0f && verticalDragOffset > yViewReleaseThreshold
                dragHelper.settleCapturedViewAt(0, paddingTop + if (down) verticalDragRange else 0)
            }
            invalidate()
        }
    }

    private fun idByName(name: String): Int =
        resources.getIdentifier(name, "id", context.packageName).takeIf { it != 0 } ?: View.generateViewId()
}
