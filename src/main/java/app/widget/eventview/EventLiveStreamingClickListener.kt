/*
 * Click handler whose action code chooses between scrolling the view's list to the top (0) and,
 * for any other code, calling the voting-rule callback.
 */
package app.widget.eventview

import android.view.View
import net.lantetix.phone.widget.etview.impl.EventLiveStreamingView

class EventLiveStreamingClickListener(
    val view: EventLiveStreamingView,
    val action: Int
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        when (action) {
            UP -> view.recyclerView.smoothScrollToPosition(0)
            else -> view.listener?.onVotingRuleClick()
        }
    }

    private companion object {
        const val UP = 0
    }
}
