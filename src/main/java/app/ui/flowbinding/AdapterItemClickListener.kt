/*
 * Bridges AdapterView item clicks into a producer scope, so one listener class can feed either a
 * position flow or a click-event flow.
 */
package app.ui.flowbinding

import android.view.View
import android.widget.AdapterView
import kotlinx.coroutines.channels.ProducerScope
import reactivecircus.flowbinding.android.widget.AdapterViewItemClickEvent

// kind 1 sends the clicked position, any other kind a full click event
internal class AdapterItemClickListener(private val kind: Int,
    private val scope: ProducerScope<Any?>) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (kind) {
            // trySend neither suspends nor throws. Its result is ignored, so a click is dropped if
            // the channel is closed or full.
            1 -> scope.trySend(position)
            else -> scope.trySend(AdapterViewItemClickEvent(parent, view, position, id))
        }

    }
}
