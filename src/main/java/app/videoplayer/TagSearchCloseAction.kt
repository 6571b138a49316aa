package app.videoplayer

import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame
import org.koin.core.parameter.parametersOf

/**
 * Depending on the variant, either stops the frame's tag search and sends an analytics event, or
 * returns Koin parameters holding the frame's log tag.
 */
class TagSearchCloseAction(
    private val frame: ScalablePlayerFrame,
    private val variant: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (variant) {
            0 -> {
                frame.frameViewModel?.stopTagSearch()
                GATracker.easySend(frame.context.getString(R.string.ga_video_tag_searching_for_close))
                // Unit is returned explicitly so that this branch yields a value for the Any
                // return type.
                Unit
            }
            else -> parametersOf(frame.logTag)
        }
    }
}
