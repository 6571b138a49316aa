/*
 * Feeds observed values to the participant fragment by kind. Kinds 0, 1 and 2 call
 * onEventInfoChanged, kind 3 passes its Int to handleListState, and any other kind scrolls
 * mainView back to position 0.
 */
package app.event.fragment

import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEVoteState
import net.lantetix.phone.app.view.fragment.event.EventParticipantFragment

internal class EventParticipantObserver(
    private val fragment: EventParticipantFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as NEVoteState?
                fragment.onEventInfoChanged()
            }
            // The inner when checks kind again, and here kind is 1, so this branch always calls
            // onEventInfoChanged.
            1 -> {
                val it = p1 as Int?
                when (kind) {
                    1 -> fragment.onEventInfoChanged()
                    else -> fragment.handleListState(it)
                }
            }
            2 -> {
                val it = p1 as NEInfoBean?
                fragment.onEventInfoChanged()
            }
            // Here kind is 3, so the inner when always reaches handleListState, including when the
            // value is null.
            3 -> {
                val it = p1 as Int?
                when (kind) {
                    1 -> fragment.onEventInfoChanged()
                    else -> fragment.handleListState(it)
                }
            }
            else -> {
                val it = p1 as Unit?
                fragment.mainView.scrollToPosition(0)
            }
        }
    }
}
