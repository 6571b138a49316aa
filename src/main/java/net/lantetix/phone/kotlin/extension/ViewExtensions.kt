/*
 * Extension helpers for Android views: edge auto-scroll for lists, synthetic touch events that
 * move and release a SeekBar's thumb, a screen-space centre helper, a coloured clickable text
 * span, and lambda adapters for listener interfaces. The seek helpers are meant to be used
 * together: seekByGesture returns the x it moved the thumb to, and that value is what
 * finishByGesture expects to release at. Both read the bar's screen position fresh on each call,
 * so they share no state.
 */
package net.lantetix.phone.kotlin.extension

import android.content.Context
import android.os.SystemClock
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.annotation.ColorRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.AutoScrollHelper
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.player.ui.EtQuickSettingView
import net.lantetix.module.utils.utils.EtUnitUtils
import net.lantetix.phone.R
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.ITagSearchView

/**
 * Milliseconds of media per centimetre of drag, so a 1 cm drag moves playback by one minute (60 ×
 * 1000 = 60000 ms).
 */
const val CM_PER_MIN = 60f * 1000
/**
 * Gap in milliseconds between the down time and the event time given to each synthetic
 * MotionEvent.
 */
const val MOTION_DELAY = 100

/**
 * Scrolls the list when a touch is held near its edges, but only along an axis the layout manager
 * allows; with no layout manager set, it never scrolls.
 */
fun RecyclerView.enableAutoScroll() {
    val autoScrollHelper = object : AutoScrollHelper(this) {
        override fun canTargetScrollHorizontally(direction: Int): Boolean {
            return layoutManager?.canScrollHorizontally() == true
        }

        override fun canTargetScrollVertically(direction: Int): Boolean {
            return layoutManager?.canScrollVertically() == true
        }

        override fun scrollTargetBy(deltaX: Int, deltaY: Int) {
            scrollBy(deltaX, deltaY)
        }
    }

    setOnTouchListener(autoScrollHelper)
    autoScrollHelper.isEnabled = true
}

/**
 * Sends an ACTION_UP at the given x so the SeekBar ends its drag there; pass the value returned by
 * seekByGesture.
 */
fun SeekBar.finishByGesture(lastCenterSwipeX: Float) {
    val locations = intArrayOf(0, 0)
    this.getLocationOnScreen(locations)

    MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis() + MOTION_DELAY,
            MotionEvent.ACTION_UP,
            lastCenterSwipeX,
            locations[1].toFloat(),
            0
    ).also { dispatchTouchEvent(it) }
            .also {
                // Obtained events come from a pool and go back to it only after dispatchTouchEvent
                // has finished with them.
                it.recycle()
            }
}

/**
 * Screen x of the view's horizontal centre; for example, left edge 100 and width 300 give 100 +
 * 150 = 250.
 */
fun View.getGlobalCenterX(): Int {
    val location = intArrayOf(0, 0)
    this.getLocationOnScreen(location)
    return (location[0] + (width / 2))
}

/**
 * The setting must be a Progress mode, or the cast throws. The drag distance is converted to
 * centimetres using the vertical dpi, then to a target time, then to an x in proportion to
 * duration. For example, 0.5 cm gives 30000 ms; from 60000 ms in a 180000 ms track, the target is
 * 90000 ms, which is half of measuredWidth.
 */
fun SeekBar.seekByGesture(setting: EtQuickSettingView.SettingMode, currentPosition: Long, duration: Long): Float {
    val distance = (setting as EtQuickSettingView.SettingMode.Progress).distance
    val moveCm = EtUnitUtils.px2cm(distance, context.resources.displayMetrics.ydpi)
    val moveMs = CM_PER_MIN * moveCm

    val targetTime = moveMs + currentPosition
    val locations = intArrayOf(0, 0)
    this.getLocationOnScreen(locations)
    val targetX = (targetTime / duration.toFloat()) * this.measuredWidth
    MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis() + MOTION_DELAY,
            MotionEvent.ACTION_MOVE,
            targetX,
            locations[1].toFloat(),
            0
    ).also { dispatchTouchEvent(it) }
            .also {
                it.recycle()
            }

    return targetX
}

/**
 * Styles and makes clickable only the first occurrence of target; if context is null or target is
 * absent, the text is left untouched.
 */
fun Spannable.setClickSpan(context: Context?, target: String, @ColorRes color: Int = R.color.product_verify_click_span, onClick: View.() -> Unit) {
    context ?: return
    val index = indexOf(target)
    if (index == -1) return

    val span = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // Leave the paint as is: no link colour, no underline.
        }

        override fun onClick(view: View) {
            onClick.invoke(view)
        }
    }.also {
        // The colour comes from this separate span, because updateDrawState above leaves the paint
        // unchanged; both spans cover the same range.
        setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), index, index + target.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    setSpan(span, index, index + target.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * Adapts the two lambdas to the view's listener types; the reload lambda receives the page style
 * reported by the button.
 */
fun ITagSearchView.setListener(onReload: (style: Int) -> Unit = {}, onClose: () -> Unit = {}, ) {
    setReloadButtonClickListener(object : WarningPageView.OnButtonClickListener {
        override fun onButtonClicked(pageStyle: Int) {
            onReload.invoke(pageStyle)
        }
    })

    setCloseButtonClickListener(View.OnClickListener {
        onClose.invoke()
    })
}

/**
 * Installs one listener that forwards each callback to its lambda; unset lambdas default to
 * no-ops, and the call takes the place of a listener set the same way earlier.
 */
fun MotionLayout.setTransitionListener(
                                       onTransitionTrigger: (layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) -> Unit = { _, _, _, _ -> },
                                       onTransitionStarted: (layout: MotionLayout?, startId: Int, endId: Int) -> Unit = { _, _, _ -> },
                                       onTransitionChange: (layout: MotionLayout?, startId: Int, endId: Int, progress: Float) -> Unit = { _, _, _, _ -> },
                                       onTransitionCompleted: (layout: MotionLayout?, currentId: Int) -> Unit = { _, _ -> }) {
    setTransitionListener(object : MotionLayout.TransitionListener {
        override fun onTransitionChange(layout: MotionLayout?,
                                        startId: Int,
                                        endId: Int,
                                        progress: Float) {
            onTransitionChange.invoke(layout, startId, endId, progress)
        }

        override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
            onTransitionCompleted.invoke(layout, currentId)
        }

        override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {
            onTransitionStarted.invoke(layout, startId, endId)
        }

        override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            onTransitionTrigger.invoke(layout, triggerId, positive, progress)
        }
    })
}
