/*
 * Decides when a bubble may be shown and keeps its fade-out timer in step with the lifecycle and
 * with running promotions. tryShowBubble records the wish to show, then showBubble does nothing
 * while a showcase, cover ad, reward popup or channel subscription promotion is active. The wish
 * is kept, so a later promotion end retries through resumeState. The controller registers itself
 * with the lifecycle and the promotion in init and unregisters both in onDestroy.
 */
package net.lantetix.phone.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.widget.interfaces.IBubble
import net.lantetix.phone.widget.interfaces.IPromotion
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A controller controls if bubble can be shown, and pauses/resumes the bubble's fade-out timer with the lifecycle
 * and with the running promotions.
 */
class BubbleController(
    private val bubble: IBubble,
    private val promotion: IPromotion,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver, IPromotion.IStateChangedListener, KoinComponent {
    private val preference: IEtPreference by inject()

    /**
     * Moves from STATE_IDLE to STATE_WANT_SHOW in tryShowBubble, then to STATE_SHOWN once
     * showBubble gets past the promotion check; the shown code never sets it back to STATE_IDLE.
     */
    private var state: Int = STATE_IDLE

    init {
        lifecycle.addObserver(this)
        promotion.addStateChangedListener(this)
    }

    private fun couldNotPlayBubble() = promotion.hasPromotionType(
        IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
        IPromotion.PROMOTION_TYPE.COVER_AD,
        IPromotion.PROMOTION_TYPE.REWARD_POPUP,
        IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION
    )

    /**
     * Called when a blocking promotion ends: a pending show is retried, a shown bubble gets its
     * timer resumed, and STATE_IDLE does nothing.
     */
    private fun resumeState() {
        when (state) {
            STATE_WANT_SHOW -> {
                showBubble()
            }
            STATE_SHOWN -> {
                resumeTimer()
            }
        }
    }

    private fun resumeTimer() {
        if (couldNotPlayBubble()) return
        bubble.resumeFadeOutTimer()
    }

    /**
     * When a promotion blocks the show, state stays STATE_WANT_SHOW so resumeState can show the
     * bubble later.
     */
    private fun showBubble() {
        if (couldNotPlayBubble()) return
        bubble.show()
        state = STATE_SHOWN
        preference.app().isTabMessageShown = true
        // A show reached while not started, for example when a promotion ends in the background,
        // starts with the timer paused until onResume resumes it.
        if (!lifecycle.isAtLeastStarted()) {
            bubble.pauseFadeOutTimer()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        promotion.removeStateChangedListener(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        bubble.pauseFadeOutTimer()
    }

    /**
     * Runs resumeTimer whatever the state is, still subject to the promotion check.
     */
    override fun onResume(owner: LifecycleOwner) {
        resumeTimer()
    }

    /**
     * A null or unlisted promotion type falls into the else branch and is ignored.
     */
    override fun onStateChanged(promotionType: IPromotion.PROMOTION_TYPE?, inPromotion: Boolean) {
        when (promotionType) {
            IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
            IPromotion.PROMOTION_TYPE.COVER_AD,
            IPromotion.PROMOTION_TYPE.REWARD_POPUP -> {
                if (inPromotion) {
                    bubble.pauseFadeOutTimer()
                } else {
                    resumeState()
                }
            }
            // A channel subscription hides the bubble instead of pausing it; when it ends,
            // resumeState shows a still-pending bubble but only resumes the timer of one already
            // shown.
            IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION -> {
                if (inPromotion) {
                    bubble.hide()
                } else {
                    resumeState()
                }
            }
            else -> {}
        }
    }

    fun tryShowBubble() {
        state = STATE_WANT_SHOW
        showBubble()
    }

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_WANT_SHOW = 1
        private const val STATE_SHOWN = 2
    }
}
