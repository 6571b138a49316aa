/*
 * Hands each emitted participant list to handleParticipants and then calls hitPV with
 * HitTarget.All.
 */
package app.event.fragment

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.view.fragment.event.EventVideosFragment
import net.lantetix.phone.widget.interfaces.HitTarget

internal class EventVideosParticipantsObserver(private val fragment: EventVideosFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The cast rejects null, and it does not check the element types.
        val it = p1 as List<NEParticipantBean>
        fragment.handleParticipants(it)
        fragment.hitPV(HitTarget.All)
    }
}
