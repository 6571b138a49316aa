/*
 * Forwards an observed nullable Int to an EventChannelFragment: mode 0 treats it as list state,
 * and any other mode treats it as bookmark loading state.
 */
package app.event.fragment

import net.lantetix.phone.app.view.fragment.event.EventChannelFragment

internal class EventChannelStateHandler(
    private val fragment: EventChannelFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> fragment.handleListState(value as Int?)
            else -> fragment.handleBookmarkLoading(value as Int?)
        }
    }
}
