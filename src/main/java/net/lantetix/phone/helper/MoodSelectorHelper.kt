/*
 * Slides a RecyclerView of mood choices in and out with two opposite ValueAnimators built once in
 * init, each driving a MoodAnimatorListener. Listeners on the animators switch visibility and
 * elevation: entering shows the list at start and restores elevation at end, while exiting zeroes
 * elevation at start and hides the list at end. Each start method skips a direction that is
 * already running or finished, and cancels the opposite animator before starting. The constructor
 * reads the parent's height, so before layout that height is zero and the computed positions are
 * wrong.
 */
package net.lantetix.phone.helper

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView
import app.emi.MoodAnimatorListener
import net.lantetix.phone.R

/**
 * 使用者情緒選單幫手.
 */
class MoodSelectorHelper(
    internal val list: RecyclerView
) {
    /**
     * Restored when entering ends, after exiting set elevation to 0.
     */
    private val listElevation: Float
    private val enterAnimator: ValueAnimator
    private val exitAnimator: ValueAnimator
    /**
     * Holds only the latest afterAction listener, so each exit runs at most the newest callback.
     */
    private var exitEndListener: Animator.AnimatorListener? = null
    private val outlineProvider: ViewOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Starts from the background bounds, or from an empty rect when there is no
            // background.
            val rect = Rect()

            view?.background?.copyBounds(rect)

            // offsetTo keeps the size but moves the top left corner: bounds (0,0,300,80) with an
            // offset of 4 become (0,-4,300,76).
            rect.offsetTo(0, -list.resources.getDimensionPixelSize(R.dimen.mood_list_shadow_dy))
            val radius = list.resources.getDimension(R.dimen.mood_list_radius)
            outline?.setRoundRect(rect, radius)
        }
    }

    init {
        val listHeight = list.resources.getDimension(R.dimen.mood_list_height)
        val toMoveDY = listHeight + list.resources.getDimension(R.dimen.common_m8)
        listElevation = list.resources.getDimension(R.dimen.mood_list_elevation)
        val parentHeight = (list.parent as ViewGroup).height
        // With a parent height of 1000, a list height of 120, a bottom margin of 16 and m8 of 8,
        // this gives 864, a move of 128, and an entry from 864 to 736.
        val listBottom = parentHeight.toFloat() - listHeight - list.resources.getDimension(R.dimen.mood_list_bottom_margin)
        val enterValues = Pair(listBottom, listBottom - toMoveDY)
        val interpolator = PathInterpolatorCompat.create(0.47f, 0f, 0.58f, 1f)

        enterAnimator = ValueAnimator.ofFloat(enterValues.first, enterValues.second).apply {
            duration = ANIMATION_DURATION
            this.interpolator = interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    // Shown at start, so the whole slide is visible.
                    list.visibility = View.VISIBLE
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    list.elevation = listElevation
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            addUpdateListener(
                MoodAnimatorListener(this@MoodSelectorHelper, 0)
            )
        }
        // Exit runs the same endpoints in reverse.
        exitAnimator = ValueAnimator.ofFloat(enterValues.second, enterValues.first).apply {
            duration = ANIMATION_DURATION
            this.interpolator = interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    list.elevation = 0f
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // INVISIBLE keeps the list's layout space, and both guards test for it.
                    list.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            addUpdateListener(
                MoodAnimatorListener(this@MoodSelectorHelper, 1)
            )
        }
    }

    fun startEnterAnimation() {
        // No-op while already shown and not exiting, or while entering. Cancelling exit first runs
        // its end listeners, including any pending afterAction.
        if ((list.visibility == View.VISIBLE && !exitAnimator.isRunning) || enterAnimator.isRunning) {
            return
        }

        // This order matters: cancelling exit after enter starts would set the list INVISIBLE
        // again.
        exitAnimator.cancel()
        enterAnimator.start()
    }

    fun startExitAnimation(afterAction: (() -> Unit)? = null) {
        // afterAction is dropped, not queued, when the list is already hidden or exiting.
        if (list.visibility == View.INVISIBLE || exitAnimator.isRunning) {
            return
        }

        // Cancelling enter fires its end listener, which restores elevation just before exit's
        // start listener sets it to 0.
        enterAnimator.cancel()
        // Removes the earlier callback even when no new afterAction is given, so a stale action
        // cannot run on this exit.
        exitEndListener?.let { listener -> exitAnimator.removeListener(listener) }
        if (afterAction != null) {
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    afterAction()
                }

                override fun onAnimationCancel(animation: Animator) {}
            }.let { listener ->
                exitAnimator.addListener(listener)
                exitEndListener = listener
            }
        }
        exitAnimator.start()
    }

    // 以自訂外框設定列表陰影並裁切內容
    fun setupMoodListShadow() {
        // The outline is recomputed from the current background bounds whenever the view asks the
        // provider.
        list.outlineProvider = outlineProvider
        // Clips drawn content to the rounded, shifted rectangle, so corners past the radius are
        // not drawn.
        list.clipToOutline = true
    }

    companion object {
        private const val ANIMATION_DURATION = 300L
    }
}
