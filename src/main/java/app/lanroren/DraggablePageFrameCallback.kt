package app.lanroren

import android.view.View
import androidx.customview.widget.ViewDragHelper
import tw.invictus.palumu.DraggablePageFrame
import kotlin.math.max
import kotlin.math.min

/**
 * The callback for [DraggablePageFrame].
 */
internal class DraggablePageFrameCallback(private val frame: DraggablePageFrame) : ViewDragHelper.Callback() {

    private var topPosition = 0

    private var leftPosition = 0

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        // Only head block can be captured
        return child == frame.headView
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        // Keep minimized head block in the area of DraggablePageFrame
        val minLeft = frame.paddingLeft
        val maxLeft = frame.width - child.width - frame.paddingRight

        // Stored so onViewReleased can use the last clamped left. If the child is wider than the
        // padded frame, maxLeft is below minLeft and min returns maxLeft.
        leftPosition = min(max(left, minLeft), maxLeft)
        return leftPosition
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        // Keep minimized head block in the area of DraggablePageFrame
        val minTop = frame.paddingTop
        val maxTop = frame.height - child.height - frame.paddingBottom

        // Stored so onViewReleased keeps the head at its last clamped top while settling.
        topPosition = min(max(top, minTop), maxTop)
        return topPosition
    }

    override fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float) {
        // Edge snapping applies only while minimized. Otherwise the release leaves the view where
        // it is.
        if (!frame.isMinimized) {
            return
        }

        val headMeasuredWidth = releasedChild.width
        val screenWidth = frame.width

        // Position the head block to left or right edge
        val leftEdge = frame.paddingLeft + frame.contentLeftMargin
        val rightEdge = frame.width - releasedChild.width - frame.paddingRight -
            frame.contentRightMargin

        // Compares the head's center with the frame's center. With width 1080, head 300 and
        // leftPosition 350, the center 500 is under 540, so the head goes to the left edge.
        if (headMeasuredWidth / 2 + leftPosition < screenWidth / 2) {
            frame.dragHelper.settleCapturedViewAt(leftEdge, topPosition)
        } else {
            frame.dragHelper.settleCapturedViewAt(rightEdge, topPosition)
        }
        frame.invalidate()
    }
}
