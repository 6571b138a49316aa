/*
 * Passes each focused sub-type to focusSubTypeChanged; only the values 0 and 1 are also stored as
 * subTabType and followed by hitPV.
 */
package app.event.fragment

import net.lantetix.phone.app.view.fragment.event.EventParticipantFragment
import net.lantetix.phone.widget.interfaces.HitTarget

internal class EventParticipantFocusSubType(private val fragment: EventParticipantFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val it = p1 as Int?
        fragment.focusSubTypeChanged(it)
        if ((it != null && it == 1) || (it != null && it == 0)) {
            fragment.subTabType = it
            fragment.hitPV(HitTarget.All)
        }
    }
}
