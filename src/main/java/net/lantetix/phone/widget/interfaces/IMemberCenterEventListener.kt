/*
 * Receives member center request events, one event per call.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.app.model.state.MemberCenterRequestEvent

interface IMemberCenterEventListener {

    fun onEvent(event: MemberCenterRequestEvent)
}
