/*
 * Receives member center click events, one event per call.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.app.model.state.MemberCenterClickEvent

interface IMemberCenterClickEventListener {
    fun onClick(event : MemberCenterClickEvent)
}
