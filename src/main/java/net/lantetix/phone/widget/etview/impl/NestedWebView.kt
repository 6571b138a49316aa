/*
 * Turns each touch drag into nested-scroll deltas: onTouchEvent first offers the drag to the
 * scrolling parent through dispatchNestedPreScroll, hands the rest to the WebView's own touch
 * handling, then reports what the page did not scroll through dispatchNestedScroll. When the
 * parent moves the view in the window, the shift is summed in nestedOffsetY and applied to a copy
 * of every later event of the gesture. Each NestedScrollingChild3 call delegates to one helper
 * made on first use. loadUrl also records the Chrome version on an app object before loading.
 */
package net.lantetix.phone.widget.etview.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import app.widget.eventview.NestedWebViewAppProvider
import net.lantetix.phone.kotlin.extension.getChromeVersion
import org.koin.core.component.KoinComponent

/**
 * A web view that takes part in nested scrolling: its vertical drags are first offered to the
 * scrolling parent (e.g. a collapsing app bar), and the rest scrolls the page.
 */
open class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild3, KoinComponent {

    /**
     * Null until the childHelper getter first runs.
     */
    private var helper: NestedScrollingChildHelper? = null

    /**
     * Made on first use: the super constructor may already ask for it.
     */
    private val childHelper: NestedScrollingChildHelper
        get() = helper ?: NestedScrollingChildHelper(this).also {
            it.isNestedScrollingEnabled = true
            helper = it
        }

    /**
     * Finger y of the last event, corrected for the view's own shifts.
     */
    private var lastY = 0
    /**
     * Filled by the helper with how far the view moved in its window.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    /**
     * Total window shift of the current gesture, reset on each down.
     */
    private var nestedOffsetY = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A copy, so shifting its location leaves the caller's event untouched.
        val event = MotionEvent.obtain(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }
        // Keeps the WebView's coordinates steady while the parent moves the view under the finger.
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        // Read from the unshifted event; the tracking below corrects for the shift by itself.
        val eventY = ev.y.toInt()
        val handled: Boolean
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = eventY
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
                handled = super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: lastY 500, eventY 470 gives 30.
                var deltaY = lastY - eventY
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                    // If the parent took 20 of those 30, 10 remain for the page.
                    deltaY -= scrollConsumed[1]
                    event.offsetLocation(0f, -scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                // Without subtracting the window shift, the view's own movement would be counted
                // as finger movement on the next move.
                lastY = eventY - scrollOffset[1]
                val oldScrollY = scrollY
                handled = super.onTouchEvent(event)
                val scrolledY = scrollY - oldScrollY
                // If the page scrolled all 10, 0 is left over; at the page's end it scrolls 0 and
                // the 10 are offered back to the parent.
                if (dispatchNestedScroll(0, scrolledY, 0, deltaY - scrolledY, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                    lastY -= scrollOffset[1]
                    nestedOffsetY += scrollOffset[1]
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handled = super.onTouchEvent(event)
                // Ends the touch-type nested scroll started on down.
                stopNestedScroll(ViewCompat.TYPE_TOUCH)
            }
            else -> handled = super.onTouchEvent(event)
        }
        // Frees the copy; the original event stays with the caller.
        event.recycle()
        return handled
    }

    /** A load records the WebView's Chrome version (shown in the settings) once per foreground. */
    override fun loadUrl(url: String) {
        val app = NestedWebViewAppProvider(this)()
        // The flag is set only when a version is found, so a null result is tried again on the
        // next load.
        if (!app.isChromeVersionDetected) getChromeVersion()?.let { app.chromeVersion = it; app.isChromeVersionDetected = true }
        super.loadUrl(url)
    }

    // region NestedScrollingChild3
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll() = childHelper.stopNestedScroll()

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?,
        type: Int, consumed: IntArray
    ) = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
    // endregion
}
