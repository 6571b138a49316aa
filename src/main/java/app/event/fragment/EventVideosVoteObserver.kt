/*
 * Kind 0 passes the NEInfoBean, which may be null, to handleVoteInfoChanged. Every other kind
 * passes an Int list state to handleListState through onListState.
 */
package app.event.fragment

import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.view.fragment.event.EventVideosFragment

internal class EventVideosVoteObserver(private val fragment: EventVideosFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as NEInfoBean?
                fragment.handleVoteInfoChanged(it)
            }
            1 -> onListState(p1 as Int?)
            else -> onListState(p1 as Int?)
        }
    }

    private fun onListState(it: Int?) {
        when (kind) {
            // The !! makes a null list state throw a NullPointerException. Both branches make the
            // same call.
            1 -> fragment.handleListState(it!!)
            else -> fragment.handleListState(it!!)
        }
    }
}
