/*
 * Adapts three lambdas to Animation.AnimationListener, calling the matching one for each animation
 * event and ignoring the Animation argument.
 */
package net.lantetix.phone.kotlin.extension

import android.view.animation.Animation

class SetListenerAnimationListener(
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit,
    private val onRepeat: () -> Unit
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        onEnd.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        onRepeat.invoke()
    }

    override fun onAnimationStart(animation: Animation?) {
        onStart.invoke()
    }
}
