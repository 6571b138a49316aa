/*
 * Hands an observed list of VideoChannelCategoryBean to an EventChannelFragment, then records a
 * page view for all targets.
 */
package app.event.fragment

import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.view.fragment.event.EventChannelFragment
import net.lantetix.phone.widget.interfaces.HitTarget

internal class EventChannelCategoryHandler(
    private val fragment: EventChannelFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The cast is unchecked, and a null value throws here before any page view is recorded.
        fragment.handleVideoChannelCategoryList(value as List<VideoChannelCategoryBean>)
        fragment.hitPV(HitTarget.All)
    }
}
