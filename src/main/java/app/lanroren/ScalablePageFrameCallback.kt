/*
 * Drives dragging of the frame's head view through ViewDragHelper. The two clamp methods decide
 * which axis may move, based on whether the head sits at the bottom, at the right and whether the
 * frame is minimized. onViewPositionChanged then passes the new position to a horizontal handler,
 * which fades the head and may close the frame, or to a vertical handler, which scales the head
 * and fades the body, and requests layout. onViewReleased snaps the head into place or closes the
 * frame. State is shared through the frame's mLeft, mTop and verticalDragOffset fields.
 */
package app.lanroren

import android.view.View
import androidx.customview.widget.ViewDragHelper
import tw.invictus.palumu.ScalablePageFrame
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class ScalablePageFrameCallback(private val frame: ScalablePageFrame) : ViewDragHelper.Callback() {

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        return child == frame.headView
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        val leftBound: Int

        // Horizontal movement is allowed when the head is at the bottom but not at the right, or
        // when the frame is minimized and |dx| exceeds dxThreshold; otherwise the current left is
        // returned, which pins x.
        leftBound = if (frame.isHeadAtBottom() && !frame.isHeadAtRight() || frame.isMinimized && abs(dx) > frame.dxThreshold) {
            // Detect horizontal drag
            left
        } else {
            frame.headView.left
        }

        return leftBound
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        val topBound: Int

        // Vertical movement is clamped between paddingTop and the lowest top that still fits the
        // head above bottomPadding; when it is not allowed, top is pinned to the bottom position
        // computed with the frame's scaleX.
        topBound = if (frame.isMinimized && abs(dy) >= frame.dyThreshold || !frame.isMinimized && !frame.isHeadAtBottom()) {
            // Detect vertical drag
            val minTop = frame.paddingTop
            val maxTop = frame.height - frame.headView.height - frame.headView.paddingBottom - frame.bottomPadding

            min(max(top, minTop), maxTop)
        } else {
            (frame.measuredHeight - frame.headView.measuredHeight * frame.scaleX - frame.bottomPadding).toInt()
        }

        return topBound
    }

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        // At bottom-right, dy is checked first, so a move past both thresholds is treated as
        // vertical.
        if (frame.isHeadAtBottom() && frame.isHeadAtRight()) {
            if (abs(dy) > frame.dyThreshold) {
                applyVerticalDrag(top)
            } else if (abs(dx) > frame.dxThreshold) {
                applyHorizontalDrag(left)
            }
        } else if (frame.isHeadAtBottom()) {
            applyHorizontalDrag(left)
        } else {
            applyVerticalDrag(top)
        }
        frame.requestLayout()
    }

    /**
     * ViewDragHelper uses these ranges to decide whether a drag may start along each axis and to
     * time settle animations.
     */
    override fun getViewHorizontalDragRange(child: View): Int {
        return frame.horizontalDragRange
    }

    override fun getViewVerticalDragRange(child: View): Int {
        return frame.verticalDragRange
    }

    override fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float) {
        if (!frame.draggable) {
            return
        }

        if (frame.isHeadAtBottom() && !frame.isHeadAtRight()) {
            // With measuredWidth 1000 and xViewReleaseThreshold 0.3, an mLeft between -300 and 300
            // (excluding 0) snaps back to x 0; larger offsets close the frame.
            if (frame.mLeft < 0 && frame.mLeft > -frame.measuredWidth * frame.xViewReleaseThreshold) {
                frame.dragHelper.settleCapturedViewAt(0, releasedChild.top)
                frame.invalidate()
                return
            }
            if (frame.mLeft > 0 && frame.mLeft < frame.measuredWidth * frame.xViewReleaseThreshold) {
                frame.dragHelper.settleCapturedViewAt(0, releasedChild.top)
            } else {
                frame.close()
            }
        } else {
            val paddingTop = frame.paddingTop
            var top = paddingTop
            // A downward fling, or a release at rest past yViewReleaseThreshold, settles at the
            // minimized top of paddingTop plus verticalDragRange; any upward fling returns to
            // paddingTop.
            if (yVelocity > 0 || yVelocity == 0f && frame.verticalDragOffset > frame.yViewReleaseThreshold) {
                top += frame.verticalDragRange
            }
            frame.dragHelper.settleCapturedViewAt(releasedChild.left, top)
        }
        frame.invalidate()
    }

    private fun applyHorizontalDrag(left: Int) {
        if (frame.draggable) {
            frame.mLeft = left
            frame.headView.x = frame.mLeft.toFloat()
            if (frame.mLeft < 0) {
                // Left and right offsets fade at different rates. With width 1000 and minScale
                // 0.5, the head reaches alpha 0 at mLeft -500 (1 - 500/500) and at mLeft 500 (1 -
                // 500/500). At either point the frame closes.
                frame.headView.alpha = 1 - abs(frame.mLeft) / (frame.measuredWidth.toFloat() * (1 - frame.minScale))
            } else {
                frame.headView.alpha = 1 - frame.mLeft / (frame.measuredWidth * frame.minScale)
            }
            if (frame.headView.alpha <= 0) {
                frame.close()
            }
        }
    }

    private fun applyVerticalDrag(top: Int) {
        if (frame.draggable) {
            frame.mTop = top
            // With mTop 300 and verticalDragRange 600, the offset is 0.5. With headScaleFactor 2,
            // the head scales to 0.75 around its lower-right pivot and the body alpha becomes 0.5.
            frame.verticalDragOffset = frame.mTop.toFloat() / frame.verticalDragRange
            frame.headView.pivotX = frame.headView.width.toFloat() - frame.headRightMargin
            frame.headView.pivotY = frame.headView.height.toFloat() - frame.headBottomMargin
            frame.headView.scaleX = 1 - frame.verticalDragOffset / frame.headScaleFactor
            frame.headView.scaleY = frame.headView.scaleX
            frame.bodyView.alpha = 1 - frame.verticalDragOffset
        }
    }
}
