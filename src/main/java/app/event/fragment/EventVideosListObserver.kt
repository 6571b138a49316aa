/*
 * Hands each emitted video list to handleVideoList and then calls hitPV with HitTarget.All.
 */
package app.event.fragment

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.view.fragment.event.EventVideosFragment
import net.lantetix.phone.widget.interfaces.HitTarget

internal class EventVideosListObserver(private val fragment: EventVideosFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The cast rejects null, and it does not check the element types.
        val it = p1 as List<VideoBean>
        fragment.handleVideoList(it)
        fragment.hitPV(HitTarget.All)
    }
}
