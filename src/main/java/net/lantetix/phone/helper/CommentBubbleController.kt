/*
 * Shows a comment bubble view by fading it in over 300 ms, holding it for 2 s, fading it out and
 * making it invisible. The whole sequence is one AnimatorSet. Each start stores an expiry time in
 * preferences, and canShow reports false until that time passes. show restarts the sequence, hide
 * cancels it, and onPause and onResume pause and resume a running one. Every view update goes
 * through the nullable bubbleView, so the animations run without effect while no view is set.
 */
package net.lantetix.phone.helper

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.addListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.widget.BubbleView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * controller to control comment bubble show/hide
 */
class CommentBubbleController(
    private val lifecycle: Lifecycle,
    bubbleView: BubbleView? = null
): DefaultLifecycleObserver,
    KoinComponent {
    private val preference: IEtPreference by inject()

    /**
     * Both animators share this listener; a non-Float animated value sets the alpha to 0.
     */
    private val alphaUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        this@CommentBubbleController.bubbleView?.alpha = (animation.animatedValue as? Float) ?: 0f
    }

    private val fadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = FADE_IN_OUT_DURATION
        addUpdateListener(alphaUpdateListener)
    }
    /**
     * Its startDelay is the hold time, so inside the sequential set the full cycle lasts about 300
     * + 2000 + 300 = 2600 ms.
     */
    private val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        startDelay = STAY_DURATION
        duration = FADE_IN_OUT_DURATION
        addUpdateListener(alphaUpdateListener)
    }

    private val animatorSet = AnimatorSet().apply {
        playSequentially(fadeInAnimator, fadeOutAnimator)

        // Start resets the view to transparent and visible before the fade-in, and stores the
        // future time that DateTimeManager derives from the expire constants.
        addListener(
            onStart = {
                this@CommentBubbleController.bubbleView?.alpha = 0f
                this@CommentBubbleController.bubbleView?.visibility = View.VISIBLE

                // 有顯示氣泡後，設定其過期時間
                val expireTime: Long = DateTimeManager.convertHourTimeToFutureDate(
                    STR_COMMENT_MESSAGE_EXPIRE_TIME,
                    INT_COMMENT_MESSAGE_EXPIRE_HOUR,
                    INT_COMMENT_MESSAGE_EXPIRE_MINUTE
                )
                preference.app().commentMessageExpiredTime = expireTime
            }
        )
        // Animator.cancel also delivers onAnimationEnd, so hide and show both pass through this
        // listener and leave the view invisible before anything else happens.
        addListener(
            onEnd = {
                this@CommentBubbleController.bubbleView?.visibility = View.INVISIBLE
            }
        )
    }

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Can be replaced at any time; the listeners read it on every frame, so a new view takes over
     * mid-animation.
     */
    var bubbleView: BubbleView? = bubbleView

    fun canShow(): Boolean {
        val expiredTime = preference.app().commentMessageExpiredTime
        val now: Long = System.currentTimeMillis()
        // A stored 0 means no bubble has been shown yet, so showing is allowed; otherwise it is
        // allowed once now reaches the stored time.
        return expiredTime == 0L || now >= expiredTime
    }

    fun show() {
        // Cancelling first makes a repeated show restart from the fade-in instead of being ignored
        // while running.
        animatorSet.cancel()
        animatorSet.start()
    }

    fun hide() {
        animatorSet.cancel()
        bubbleView?.visibility = View.INVISIBLE
    }

    /**
     * 生命週期 onDestroy() 取消事件 listener
     */
    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
    }

    /**
     * 生命週期 onPause() 停止動畫
     */
    override fun onPause(owner: LifecycleOwner) {
        // Only a running set is paused, so onResume later resumes only a set that this method
        // paused.
        if (animatorSet.isRunning) {
            animatorSet.pause()
        }
    }

    /**
     * 生命週期 onResume() 重啟動畫
     */
    override fun onResume(owner: LifecycleOwner) {
        if (animatorSet.isPaused) {
            animatorSet.resume()
        }
    }

    companion object {
        //region animation
        private const val FADE_IN_OUT_DURATION = 300L
        /**
         * Used as the fade-out start delay, meaning the time the bubble stays fully visible.
         */
        private const val STAY_DURATION = 2000L

        //endregion
        /**
         * 留言提示的有效時間
         */
        //region comment bubble dismiss time
        private const val STR_COMMENT_MESSAGE_EXPIRE_TIME = "02:00"
        private const val INT_COMMENT_MESSAGE_EXPIRE_HOUR = 2
        private const val INT_COMMENT_MESSAGE_EXPIRE_MINUTE = 0
    }
}
