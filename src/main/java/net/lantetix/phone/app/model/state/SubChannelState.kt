/*
 * Models sub-channel loading as a sealed pair of states: InProgress while pending, then Response
 * with the list, so a when over both states needs no else.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.app.model.data.bean.SubChannelBean

sealed class SubChannelState {
    object InProgress : SubChannelState()

    data class Response(val data: List<SubChannelBean>) : SubChannelState()
}
