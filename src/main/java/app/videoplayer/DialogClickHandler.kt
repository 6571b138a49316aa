/*
 * On a dialog click, variant 0 plays the next video on the frame, and other variants refresh video
 * info when a view model exists.
 */
package app.videoplayer

import android.content.DialogInterface
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame

class DialogClickHandler(
    private val frame: ScalablePlayerFrame,
    private val variant: Int
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        when (variant) {
            0 -> frame.handlePlayNext()
            else -> frame.frameViewModel?.refreshVideoInfo()
        }
    }
}
