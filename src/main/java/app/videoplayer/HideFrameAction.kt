/*
 * Defers hiding the player frame. It captures the activity, frame data and timestamp when created
 * and passes them to the frame's visibility setter when run.
 */
package app.videoplayer

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame

class HideFrameAction(
    private val frame: ScalablePlayerFrame,
    private val activity: FragmentActivity,
    private val data: FrameData,
    private val timestamp: Long
) : () -> Unit {

    override fun invoke() {
        frame.internalSetVisible(false, activity, data, timestamp)
    }
}
