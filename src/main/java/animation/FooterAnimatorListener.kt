package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import net.lantetix.phone.widget.behavior.FooterBehavior

/**
 * The listener of FooterBehavior's footer slides. [kind] 0 is the slide out: the footer is hidden
 * once it has left the screen. [kind] 1 is the slide back in: the footer is shown as it starts.
 */
class FooterAnimatorListener(
    private val kind: Int,
    private val behavior: FooterBehavior,
    private val footerView: View
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (kind == 1) {
            footerView.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        // A slide out that was cancelled by a direction change leaves the footer on screen.
        if (kind == 0 && footerView.translationY >= behavior.mFooterHeight) {
            footerView.visibility = View.INVISIBLE
        }
    }
}
