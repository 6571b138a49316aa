/*
 * Routes one callback shape to one of eight head-fragment actions. The variant fixed at
 * construction picks the action and decides how the payload is read. Most of the actions ignore
 * the payload.
 */
package app.videoplayer

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.widget.player.video.frame.VideoPlayerHeadFragment

class HeadFragmentCallback(
    private val fragment: VideoPlayerHeadFragment,
    private val variant: Int
) : (Any?) -> Unit {

    // The variant picks which fragment action this callback performs.
    override fun invoke(payload: Any?) {
        when (variant) {
            0 -> fragment.playerView.setFullscreenMode(false)
            1 -> {
                // A null payload is accepted and passes a null title.
                val bean = payload as SubcategoryBean?
                fragment.programInfo.setProgramName(bean?.title)
            }
            2 -> fragment.handleCloseFrame()
            3 -> fragment.handlePreGetVideoInfo()
            4 -> fragment.showLiveOverDialog()
            5 -> fragment.setLastVideoResult()
            6 -> {
                // Expects a list of at least three strings. A shorter list throws
                // IndexOutOfBoundsException, and non-string items throw ClassCastException.
                val list = payload as List<*>
                fragment.ga4Helper.logEventVideoUnsave(list[0] as String, list[1] as String, list[2] as String)
            }
            else -> {
                // Takes the same three-string payload as the unsave branch; every variant above 6
                // and any negative variant ends up here.
                val list = payload as List<*>
                fragment.ga4Helper.logEventVideoSave(list[0] as String, list[1] as String, list[2] as String)
            }
        }
    }
}
