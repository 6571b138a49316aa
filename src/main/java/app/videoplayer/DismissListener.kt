/*
 * When a dialog is dismissed, posts a back-press event with both flags true to the head fragment's
 * frame view model, whichever dialog closed.
 */
package app.videoplayer

import android.content.DialogInterface
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.widget.player.video.frame.VideoPlayerHeadFragment

class DismissListener(
    private val fragment: VideoPlayerHeadFragment,
    private val variant: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        fragment.frameViewModel.frameUiEvent.value = FrameUiEvent.BackPress(true, true)
    }
}
