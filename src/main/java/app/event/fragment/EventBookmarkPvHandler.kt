/*
 * Records a page view for all targets on an EventBookmarkFragment whenever it is invoked; the
 * observed value is ignored.
 */
package app.event.fragment

import net.lantetix.phone.app.view.fragment.event.EventBookmarkFragment
import net.lantetix.phone.widget.interfaces.HitTarget

internal class EventBookmarkPvHandler(
    private val fragment: EventBookmarkFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        fragment.hitPV(HitTarget.All)
    }
}
