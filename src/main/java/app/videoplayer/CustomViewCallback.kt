/*
 * Forwards a custom view to the head fragment: variant 0 shows it, and every other variant hides
 * it.
 */
package app.videoplayer

import android.view.View
import net.lantetix.phone.widget.player.video.frame.VideoPlayerHeadFragment

class CustomViewCallback(
    private val fragment: VideoPlayerHeadFragment,
    private val variant: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (variant) {
            0 -> fragment.onShowCustomView(view)
            else -> fragment.onHideCustomView(view)
        }
    }
}
