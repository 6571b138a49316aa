package app.callbacks

import android.animation.ValueAnimator

import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.utils.LottieValueAnimator
import com.google.android.exoplayer2.ui.DefaultTimeBar

import net.lantetix.phone.helper.CommentBubbleController
import net.lantetix.phone.widget.MemberCenterRealTimeView

import android.view.View

class AnimationUpdater(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val lottieDrawable = target as LottieDrawable
                // With async updates enabled, progress is not set here; the drawable is only
                // invalidated.
                if (lottieDrawable.asyncUpdatesEnabled) {
                    lottieDrawable.invalidateSelf()
                } else {
                    // The drawable's own animator drives it; its absolute value is the progress.
                    lottieDrawable.progress = (animator as LottieValueAnimator).animatedValueAbsolute
                }
            }
            1 -> {
                val timeBar = target as DefaultTimeBar
                // The animator must produce Float values here, or the cast throws. The time bar
                // keeps the scrubber scale to itself, so this only redraws it.
                animator.animatedValue as Float
                timeBar.invalidate()
            }
            2 -> {
                // The target is the icon view that fades.
                val iconView = target as View
                val value = animator.animatedValue as Float
                iconView.alpha = value
            }
            3 -> {
                val commentBubbleController = target as CommentBubbleController
                commentBubbleController.bubbleView?.alpha = animator.animatedValue as Float
            }
            else -> {
                val memberCenterRealTimeView = target as MemberCenterRealTimeView
                // This branch expects Int animated values, widened to Long.
                val value = (animator.animatedValue as Int).toLong()
                // Each value dispatches the lower bound of its band. For example, 3200 gives 3000
                // and 3600 gives 3500. Values above 4000 dispatch nothing.
                when {
                    value <= 3000L -> memberCenterRealTimeView.dispatchState(0L)
                    value <= 3500L -> memberCenterRealTimeView.dispatchState(3000L)
                    value <= 3750L -> memberCenterRealTimeView.dispatchState(3500L)
                    value <= 4000L -> memberCenterRealTimeView.dispatchState(3750L)
                }
            }
        }
    }

}
