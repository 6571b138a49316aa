/*
 * Scrolls a RecyclerView forward by one view width every four seconds on the main thread, and
 * pauses while the user touches it. start and stop flip the running flag and post or remove one
 * self-reposting runnable on a main-looper handler. A touch down stops the cycle, and an up or
 * cancel starts it again. Detaching removes the pending post but keeps the flag, so reattaching
 * posts it again. Each constructor also turns on a horizontal fading edge sized from a dimension
 * resource.
 */
package net.lantetix.phone.widget.recyclerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R

class MarqueeRecyclerView : RecyclerView {

    /**
     * The main looper makes the runnable run on the UI thread whatever thread calls start.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val runnable: MarqueeRunnable = MarqueeRunnable()
    var running: Boolean = false
        private set

    @Suppress("MemberVisibilityCanPrivate")
    constructor(context: Context) : super(context) {
        setFadingEdgeLength(context.resources.getDimensionPixelSize(R.dimen.common_m6))
        isHorizontalFadingEdgeEnabled = true
    }

    @Suppress("MemberVisibilityCanPrivate")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setFadingEdgeLength(context.resources.getDimensionPixelSize(R.dimen.common_m6))
        isHorizontalFadingEdgeEnabled = true
    }

    @Suppress("MemberVisibilityCanPrivate")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setFadingEdgeLength(context.resources.getDimensionPixelSize(R.dimen.common_m6))
        isHorizontalFadingEdgeEnabled = true
    }

    /**
     * Runs from both onInterceptTouchEvent and onTouchEvent, so one event can arrive twice; the
     * running guards in start and stop make the repeat harmless.
     */
    private fun handleMotionEvent(e: MotionEvent?) {
        when (e?.actionMasked) {
            MotionEvent.ACTION_DOWN -> stop()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> start()
            else -> {
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        handleMotionEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        handleMotionEvent(e)
        return super.onTouchEvent(e)
    }

    @Suppress("MemberVisibilityCanPrivate")
    fun start() {
        // The guard keeps a second copy from being posted, since the runnable reposts itself.
        if (!running) {
            running = true
            handler.postDelayed(runnable, delayMillis)
        }
    }

    @Suppress("MemberVisibilityCanPrivate")
    fun stop() {
        if (running) {
            running = false
            handler.removeCallbacks(runnable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resume a marquee that was running when the view was detached.
        if (running) {
            // Removing first leaves only one pending copy, even if a post somehow survived.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, delayMillis)
        }
    }

    override fun onDetachedFromWindow() {
        // Keep the running flag so the marquee resumes on reattach.
        handler.removeCallbacks(runnable)
        super.onDetachedFromWindow()
    }

    private inner class MarqueeRunnable : Runnable {

        override fun run() {
            // measuredWidth scrolls one full view width, for example 1080 px. smoothScrollBy
            // returns at once, so the 4000 ms delay counts from when the scroll starts, not from
            // when it ends.
            smoothScrollBy(measuredWidth, 0, interpolator)
            handler.postDelayed(this, delayMillis)
        }

        /**
         * These control points give the common ease-in-out curve: slow start, fast middle, slow
         * end.
         */
        private val interpolator: Interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)

    }

    private companion object {
        private const val delayMillis: Long = 4000L
    }
}
