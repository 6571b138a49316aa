/*
 * Reacts to an observed value on an EventBookmarkFragment, with the fixed mode choosing the
 * action.
 */
package app.event.fragment

import net.lantetix.phone.app.view.fragment.event.EventBookmarkFragment

internal class EventBookmarkChangeHandler(
    private val fragment: EventBookmarkFragment,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Modes 0 to 2 refresh the event info, 3 updates the list, and 4 passes the list state.
        // Any other mode scrolls the main view to the top.
        when (mode) {
            0 -> fragment.onEventInfoChanged()
            // Inside this branch mode is 1, so the inner match always calls onEventInfoChanged.
            1 -> when (mode) {
                1 -> fragment.onEventInfoChanged()
                else -> fragment.handleListState(value as Int?)
            }
            2 -> fragment.onEventInfoChanged()
            3 -> fragment.updateList()
            // Here mode is 4, so the inner match falls to handleListState with the value as a
            // nullable Int.
            4 -> when (mode) {
                1 -> fragment.onEventInfoChanged()
                else -> fragment.handleListState(value as Int?)
            }
            else -> fragment.mainView.scrollToPosition(0)
        }
    }
}
