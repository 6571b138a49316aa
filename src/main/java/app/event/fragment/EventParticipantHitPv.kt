/*
 * On each list emission, refreshes the participant list and then calls hitPV with HitTarget.All.
 */
package app.event.fragment

import net.lantetix.phone.app.view.fragment.event.EventParticipantFragment
import net.lantetix.phone.widget.interfaces.HitTarget

internal class EventParticipantHitPv(private val fragment: EventParticipantFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A non-null value that is not a List fails this cast before the fragment is touched.
        val it = p1 as List<*>?
        fragment.updateParticipantList()
        fragment.hitPV(HitTarget.All)
    }
}
