/*
 * When invoked with a visibility flag, hides the scalable player frame and has the channel view
 * model refresh its read ids and bookmark status.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame

class VideoChannelVisibilityLambda(
        private val frame: ScalablePlayerFrame,
        private val activity: FragmentActivity,
        private val fragment: VideoChannelCategoryFragment) : (Boolean) -> Unit {
    override operator fun invoke(visible: Boolean) {
        // The frame is hidden whatever value visible has.
        frame.setVisible(false, activity)
        fragment.viewModel.run {
            requestHaveReadIds()
            updateBookmarkStatus()
        }
    }
}
