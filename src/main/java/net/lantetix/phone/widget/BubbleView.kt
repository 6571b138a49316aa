/*
 * Builds a floating bubble: a single-line text label with a rounded background and a small
 * triangle pointer below it, both tinted with the same color and raised with an elevation shadow.
 * showThenFadeOut makes the bubble visible and then either starts the one-second alpha fade at
 * once or arms FadeOutTimer for the display time minus that second. When the timer fires it calls
 * fadeOut, and the end of that animation sets visibility to GONE. Every visibility change stops
 * the timer and cancels any running fade, so each new show starts from full opacity.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import net.lantetix.module.common.extensions.setBackgroundColorWithCorner
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R

/**
 * [RelativeLayout] that working as a floating bubble view.
 */
class BubbleView : RelativeLayout {

    /**
     * Timer states: stopped means nothing is posted, running means hideTask is posted on the view,
     * and paused means remainingDelay holds the wait still left.
     */
    companion object {
        private const val STATE_FADE_OUT_STOPPED = 0
        private const val STATE_FADE_OUT_RUNNING = 1
        private const val STATE_FADE_OUT_PAUSED = 2
    }

    private val textView: BaseTextView
    private val triangleView: ImageView

    /**
     * Posts and removes hideTask through the outer view's postDelayed and removeCallbacks. Call
     * start first; pause and resume may then alternate any number of times, and stop clears
     * everything.
     */
    private inner class FadeOutTimer {

        private val hideTask = Runnable {
            fadeOut()
        }
        private var state = STATE_FADE_OUT_STOPPED

        /**
         * Milliseconds still to wait before fadeOut. Each pause lowers it by the time that has run
         * since the last schedule.
         */
        private var remainingDelay = 0L
        private var startTime = 0L

        /**
         * A negative delay returns without posting and leaves the state unchanged. Otherwise it
         * records startTime so that a later pause can measure the elapsed time.
         */
        private fun scheduleFadeOut(delay: Long) {
            if (delay < 0L) {
                return
            }

            state = STATE_FADE_OUT_RUNNING

            startTime = System.currentTimeMillis()
            postDelayed(hideTask, delay)
        }

        fun start(delay: Long) {
            remainingDelay = delay
            scheduleFadeOut(delay)
        }

        fun pause() {
            if (state != STATE_FADE_OUT_RUNNING) {
                return
            }

            state = STATE_FADE_OUT_PAUSED

            // For example, start(4000) followed by a pause 1500 ms later leaves remainingDelay at
            // 2500. Resume then posts hideTask for 2500 ms, measured from a fresh startTime.
            val elapsedTime = System.currentTimeMillis() - startTime
            remainingDelay -= elapsedTime

            removeCallbacks(hideTask)
        }

        fun resume() {
            if (state != STATE_FADE_OUT_PAUSED) {
                return
            }

            // Only a paused timer resumes. Resume reuses scheduleFadeOut, which sets the new
            // startTime, so repeated pauses keep subtracting correctly.
            scheduleFadeOut(remainingDelay)
        }

        fun stop() {
            if (state == STATE_FADE_OUT_STOPPED) {
                return
            }

            // Resetting both values makes the next start independent of any earlier pause.
            state = STATE_FADE_OUT_STOPPED
            remainingDelay = 0L
            startTime = 0L

            removeCallbacks(hideTask)
        }
    }

    private val fadeOutTimer = FadeOutTimer()

    init {
        val backgroundColor = ContextCompat.getColor(context, R.color.product_bubble_view)
        val backgroundCornerRadius = resources.getDimension(R.dimen.bubble_view_corner_radius)

        // The text view gets an id so that the triangle's BELOW rule can refer to it.
        textView = BaseTextView(context).apply {
            id = R.id.bubble_view_text_id

            val horizontalPadding = resources.getDimensionPixelSize(
                R.dimen.bubble_view_text_horizontal_padding
            )
            val verticalPadding = resources.getDimensionPixelSize(
                R.dimen.bubble_view_text_vertical_padding
            )
            setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            TextViewCompat.setTextAppearance(this, R.style.main_regular_white_s)
            // Single line with an end ellipsis keeps the bubble one line tall however long the
            // text is.
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(
            textView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )

        triangleView = ImageView(context).apply {
            setImageResource(R.drawable.main_ic_bubble_triangle)
        }
        addView(
            triangleView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // The triangle sits right under the text and is centered by default.
                // setTriangleCenterX can later move it sideways.
                addRule(RelativeLayout.BELOW, R.id.bubble_view_text_id)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        )

        textView.setBackgroundColorWithCorner(backgroundColor, backgroundCornerRadius)
        // The triangle is tinted with the background color so that it and the text read as one
        // shape.
        triangleView.setColorFilter(backgroundColor)

        // This must run after addView, because enableShadow casts textView.layoutParams to
        // RelativeLayout.LayoutParams.
        enableShadow()
    }

    /**
     * Gives the bubble text an elevation shadow with an offset, extended outline.
     */
    private fun enableShadow() {
        textView.run {
            val layoutParams = layoutParams as LayoutParams
            val horizontalMargin = resources.getDimensionPixelSize(
                R.dimen.bubble_view_text_horizontal_margin
            )
            // Side and top margins leave room for the shadow around the text. The zero bottom
            // margin keeps the triangle touching the text.
            layoutParams.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, 0)

            val elevation = resources.getDimension(R.dimen.bubble_view_elevation)
            setElevation(elevation)
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val outlineBounds = Rect()
                    // Outline trace with offset d=2, extend e=4 and background bounds
                    // (0,0,100,40): offsetTo gives (0,-2,100,38), raising the bottom by d restores
                    // 40, and the horizontal extend gives (-4,-2,104,40). The shadow shape
                    // therefore reaches above and beyond the sides of the text.
                    val offsetY = -resources.getDimensionPixelSize(R.dimen.bubble_view_shadow_offset_y)
                    view.background.copyBounds(outlineBounds)
                    outlineBounds.offsetTo(0, offsetY)
                    outlineBounds.bottom -= offsetY

                    val outlineExtendToLeft = resources.getDimensionPixelSize(
                        R.dimen.bubble_view_shadow_horizontal_extend
                    )
                    outlineBounds.left -= outlineExtendToLeft
                    outlineBounds.right += outlineExtendToLeft

                    val cornerRadius = resources.getDimension(R.dimen.bubble_view_shadow_corner_radius)
                    outline.setRoundRect(outlineBounds, cornerRadius)
                }
            }

            // Spot and ambient shadow colors only exist from API 28, so older devices keep the
            // default shadow color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val shadowColor = ContextCompat.getColor(context, R.color.common_brand)
                outlineSpotShadowColor = shadowColor
                outlineAmbientShadowColor = shadowColor
            }
        }

        triangleView.run {
            setElevation(resources.getDimension(R.dimen.bubble_view_elevation))
            // The triangle has the same elevation as the text, so it is not drawn beneath it. The
            // null outline provider means it casts no shadow of its own.
            outlineProvider = null
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun setTriangleCenterX(triangleCenterX: Float) {
        // Width is an Int halved with integer division: center 120 with width 25 gives x = 108.
        // Before layout, width is 0, so the left edge lands on the center.
        triangleView.x = triangleCenterX - triangleView.width / 2
    }

    override fun setVisibility(visibility: Int) {
        // stop the fade out timer so that it is ready for next time
        fadeOutTimer.stop()
        // also cancel any fade animation that might be in progress
        animate().cancel()

        // The alpha reset is needed because a finished fadeOut leaves alpha at 0.
        if (visibility == View.VISIBLE) {
            alpha = 1.0f
        }
        super.setVisibility(visibility)
    }

    fun pauseFadeOutTimer() {
        fadeOutTimer.pause()
    }

    fun resumeFadeOutTimer() {
        fadeOutTimer.resume()
    }

    /**
     * For 3000 ms, the timer waits 2000 and the fade takes the final 1000. For 800 ms, the fade
     * starts at once and still lasts 1000. A zero or negative duration leaves the bubble shown
     * with no fade.
     */
    fun showThenFadeOut(displayDuration: Long) {
        visibility = View.VISIBLE
        if (displayDuration <= 0L) {
            return
        }

        if (displayDuration <= 1000L) {
            // for low display duration, use the fade out animation directly instead of the fade out timer
            fadeOut()
        } else {
            fadeOutTimer.start(displayDuration - 1000L)
        }
    }

    /**
     * Animates alpha to 0 over 1000 ms. Setting GONE at the end goes through the setVisibility
     * override, which also stops the timer.
     */
    internal fun fadeOut() {
        animate()
            .alpha(0.0f)
            .setDuration(1000)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }
            })
    }
}
