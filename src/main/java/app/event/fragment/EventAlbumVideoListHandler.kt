/*
 * Passes an observed list of VideoBean to an EventAlbumFragment, then records a page view.
 */
package app.event.fragment

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.fragment.event.EventAlbumFragment
import net.lantetix.phone.widget.interfaces.HitTarget

internal class EventAlbumVideoListHandler(
    private val fragment: EventAlbumFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The element type is unchecked at runtime, so a list of other items fails only where its
        // elements are used.
        fragment.handleVideoList(value as List<VideoBean>)
        fragment.hitPV(HitTarget.All)
    }
}
