/*
 * Handles an observed value for an EventAlbumFragment, with the fixed mode choosing the action.
 */
package app.event.fragment

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.view.fragment.event.EventAlbumFragment

internal class EventAlbumChangeHandler(
    private val fragment: EventAlbumFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Mode 0 ignores the value. Any mode other than 0 or 1 casts the value to
        // NEParticipantBean.
        when (mode) {
            0 -> fragment.handleEventInfoChanged()
            // Only an Int of 1 turns refreshing on: 0 gives false, and null gives false.
            1 -> fragment.setListRefreshing((value as Int?)?.let { it == 1 } ?: false)
            else -> fragment.handleParticipant(value as NEParticipantBean)
        }
    }
}
