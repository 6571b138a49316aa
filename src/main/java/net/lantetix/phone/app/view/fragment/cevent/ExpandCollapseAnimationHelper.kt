/*
 * Animates a panel between a collapsed and an expanded height, together with an arrow progress,
 * and reports both through callbacks the host can replace. expandOrCollaspe toggles only while
 * neither animator is running. setExpanded builds a fresh 300 ms height animator on each call but
 * restarts the same arrow animator. The host sets collaspeHeight and expandHeight before toggling
 * and calls release to drop its callbacks.
 */
package net.lantetix.phone.app.view.fragment.cevent

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.PathInterpolator

class ExpandCollapseAnimationHelper {
    private val arrowAnimator = ValueAnimator.ofFloat(0f, 1f)
    private var expandAnimator: ValueAnimator? = null
    private var expanded = false
    val isExpanded: Boolean
        get() = expanded
    var onExpandOrCollapseStart: (Boolean) -> Unit = {}
    var onExpandOrCollapseUpdate: (Int) -> Unit = {}
    var onExpandOrCollapseEnd: (Boolean) -> Unit = {}
    var onArrowProgressUpdate: (Float) -> Unit = {}
    var collaspeHeight = 0
    var expandHeight = 0
    // Ease-in-out curve shared by the height and arrow animations.
    private val interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)

    fun expandOrCollaspe() {
        // Elvis binds before &&, so this reads (no height animator, or it is not started) and the
        // arrow is not started; on the first call the height animator is null, so only the arrow
        // decides.
        val shouldSet = expandAnimator?.isStarted?.not() ?: true
                && arrowAnimator.isStarted.not()
        if (shouldSet) {
            setExpanded(!expanded)
        }
    }

    fun release() {
        onExpandOrCollapseStart = {}
        onExpandOrCollapseUpdate = {}
        onExpandOrCollapseEnd = {}
        onArrowProgressUpdate = {}
    }

    fun reset() {
        // Only the flag is cleared; no animation runs and no callback fires.
        expanded = false
    }

    fun setExpanded(expand: Boolean) {
        expandAnimator = when {
            // Expanding runs from collaspeHeight to expandHeight, e.g. 100 to 400, and collapsing
            // runs the reverse; update receives each Int in between.
            expand -> ValueAnimator.ofInt(collaspeHeight, expandHeight)
            else -> ValueAnimator.ofInt(expandHeight, collaspeHeight)
        }
        expandAnimator?.let {
            // The callbacks are captured now, so replacing or releasing them later does not change
            // what this run calls.
            val start = onExpandOrCollapseStart
            val update = onExpandOrCollapseUpdate
            val end = onExpandOrCollapseEnd
            it.run {
                interpolator = this@ExpandCollapseAnimationHelper.interpolator
                duration = 300
                removeAllListeners()
                removeAllUpdateListeners()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        end(expanded)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // expanded takes the requested state when the animator starts, so
                        // isExpanded keeps the old state until then.
                        expanded = expand
                        start(expanded)
                    }
                })
                addUpdateListener { animation -> update(animation.animatedValue as Int) }
                start()
            }
        }
        arrowAnimator.run {
            val update = onArrowProgressUpdate
            interpolator = this@ExpandCollapseAnimationHelper.interpolator
            duration = 300
            // The arrow animator is reused across calls, so its previous update listener is
            // removed first to avoid reporting twice.
            removeAllUpdateListeners()
            addUpdateListener { animation -> update(animation.animatedValue as Float) }
            // Progress always runs from 0 to 1, whichever way the height moves.
            start()
        }
    }
}
