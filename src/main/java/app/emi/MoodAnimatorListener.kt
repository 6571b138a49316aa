/*
 * Animator update listener that moves the helper's list vertically by setting its y to each
 * animated value; both kinds do the same.
 */
package app.emi

import android.animation.ValueAnimator
import net.lantetix.phone.helper.MoodSelectorHelper

internal class MoodAnimatorListener(
    private val helper: MoodSelectorHelper,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            // animatedValue is cast to Float, so the animator must produce floats or a
            // ClassCastException is thrown.
            COLLAPSE_PHOTO_LIST_Y -> helper.list.y = animator.animatedValue as Float
            else -> helper.list.y = animator.animatedValue as Float
        }
    }

    companion object {
        private const val COLLAPSE_PHOTO_LIST_Y = 0
    }
}
