/*
 * Slides a view vertically by its own height. fadeIn moves it from one height below its laid-out
 * place up to zero translation over 250 ms, showing it as it starts. fadeOut moves it back down
 * and then makes it INVISIBLE and runs the callback. Neither call changes alpha. Both read height
 * when called, so a view not yet laid out (height 0) does not move.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class ChSubscriptionAnimation(private val animatedView: View) {

    fun fadeIn() {
        val animation = ObjectAnimator
            .ofFloat(animatedView, "translationY", animatedView.height.toFloat(), 0f)
            .apply {
                duration = 250
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {
                        animatedView.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        animation.start()
    }

    fun fadeOut(animationEnd :() -> Unit) {
        val animation = ObjectAnimator
            .ofFloat(animatedView, "translationY", animatedView.height.toFloat())
            .apply {
                duration = 250
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // INVISIBLE keeps the view's layout space. The callback runs only after
                        // the hide.
                        animatedView.visibility = View.INVISIBLE
                        animationEnd()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        animation.start()
    }

}
