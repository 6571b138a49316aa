/*
 * Single-line text view that scrolls overflowing text as a marquee and posts a runnable 3 seconds
 * after it is attached or its text changes. Detaching and every text change clear the selection
 * and drop the pending post, so at most one post waits at a time.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MarqueeTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        init()
        scrollRunnable = MarqueeSelectedRunnable(this, 2)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
        scrollRunnable = MarqueeSelectedRunnable(this, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
        scrollRunnable = MarqueeSelectedRunnable(this, 1)
    }

    private fun init() {
        setSingleLine()
        isSelected = false
        ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    private val scrollRunnable: MarqueeSelectedRunnable

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(scrollRunnable, DEFAULT_DELAY_SELECT_DURATION)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // TextView's marquee only runs while the view is selected, so clearing selection here
        // stops the scroll.
        isSelected = false
        removeCallbacks(scrollRunnable)
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        isSelected = false
        // Removing the post first means quick successive changes restart the 3000 ms wait instead
        // of stacking posts.
        removeCallbacks(scrollRunnable)
        postDelayed(scrollRunnable, DEFAULT_DELAY_SELECT_DURATION)
    }

    companion object {
        private const val DEFAULT_DELAY_SELECT_DURATION = 3000L
    }
}
