/*
 * Rotates through a list of strings in a TextSwitcher, each entering by sliding up from below
 * while fading in and leaving upward while fading out. start sets running and shows the first
 * entry. showNextText shows the entry at currentIndex, advances the index and, when there are at
 * least two entries, posts changeTask after CHANGE_INTERVAL_IN_MILLIS. Changing the list, stopping
 * and detaching each remove the pending changeTask, and reattaching resumes only while running is
 * true.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher

import androidx.compose.runtime.internal.StabilityInferred

/**
 * TextSwitchView
 * A view that change notice every [CHANGE_INTERVAL_IN_MILLIS]
 *
 */
@StabilityInferred(parameters = 0)
class TextSwitchView : FrameLayout {
    companion object {
        /** duration for fade-in animation.  */
        const val ANIMATION_FADE_IN_MILLIS = 300L

        /** duration for fade-out animation.  */
        const val ANIMATION_FADE_OUT_MILLIS = 300L

        /** text change interval.  */
        const val CHANGE_INTERVAL_IN_MILLIS = 3000L
    }

    /** real view that do text transition.  */
    private val switcher = TextSwitcher(context)

    /** messages to display.  */
    private var texts: List<String>? = null

    /** Index of the current text to show.  */
    private var currentIndex = 0

    /** Whether currently running.  */
    internal var running = false

    /** text change runnable task.  */
    private val changeTask: TextSwitchStarter

    constructor(context: Context) : super(context) {
        changeTask = TextSwitchStarter(this, 1)
        setupAnimations(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        changeTask = TextSwitchStarter(this, 2)
        setupAnimations(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        changeTask = TextSwitchStarter(this, 0)
        setupAnimations(attrs, defStyleAttr)
    }

    /**
     * setup animations
     *
     */
    private fun setupAnimations(attrs: AttributeSet?, defStyleAttr: Int) {

        // The duration set on each AnimationSet is applied to its child animations. Offsets are in
        // pixels: text enters from 100 below and leaves 40 upward, and fillAfter holds the final
        // frame.
        val animationIn = AnimationSet(true).apply {
            fillAfter = true
            duration = ANIMATION_FADE_IN_MILLIS
            addAnimation(TranslateAnimation(0f, 0f, 100f, 0f))
            addAnimation(AlphaAnimation(0f, 1f))
        }

        val animationOut = AnimationSet(true).apply {
            fillAfter = true
            duration = ANIMATION_FADE_OUT_MILLIS
            addAnimation(TranslateAnimation(0f, 0f, 0f, -40f))
            addAnimation(AlphaAnimation(1f, 0f))
        }

        // Runs in every constructor. It installs the factory the switcher uses to create its text
        // views and adds the switcher to this view.
        switcher.run {
            inAnimation = animationIn
            outAnimation = animationOut
            setFactory(TextSwitchViewFactory(this@TextSwitchView, attrs, defStyleAttr))
            this@TextSwitchView.addView(this)
        }
    }

    /**
     * The pending task is removed before the next text is shown, so reattaching cannot leave two
     * tasks queued.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) {
            removeCallbacks(changeTask)
            showNextText()
        }
    }

    /**
     * running stays true here, so onAttachedToWindow can resume the cycle.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(changeTask)
    }

    /**
     * update text list
     *
     * @param list new list to show
     */
    fun setList(list: List<String>?) {
        // Cancels any queued change and resets the index, so a running view shows the new list's
        // first entry at once.
        removeCallbacks(changeTask)
        texts = list
        currentIndex = 0
        if (running) {
            showNextText()
        }
    }

    /**
     * cycling start or resume
     *
     */
    fun start() {
        // Repeat calls are ignored, so start does not queue a second changeTask.
        if (running) {
            return
        }
        running = true
        showNextText()
    }

    /**
     * cycling stop
     *
     */
    fun stop() {
        // Stopping cancels only the pending change and leaves the current text shown.
        if (!running) {
            return
        }
        running = false
        removeCallbacks(changeTask)
    }

    internal fun showNextText() {

        val textList = texts
        val switcher = switcher
        // A null or empty list clears the text and schedules nothing. Otherwise the index wraps:
        // with three entries, showing index 2 sets it back to 0. A single entry is shown once and
        // nothing is posted.
        if (textList.isNullOrEmpty()) {
            switcher.setText(null)
            return
        }
        switcher.setText(textList[currentIndex])
        currentIndex = (currentIndex + 1) % textList.size
        if (textList.size > 1) {
            postDelayed(changeTask, CHANGE_INTERVAL_IN_MILLIS)
        }
    }
}
