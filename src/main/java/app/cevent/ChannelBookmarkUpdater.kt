/*
 * returns a callback that hides the player frame, refetches read ids, then asks the view model to
 * update bookmark status.
 */
package app.cevent

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame

/**
 * the Boolean argument is ignored; every call runs all three steps.
 */
fun CEventChannelFragment.bookmarkUpdateHandle(
    frame: ScalablePlayerFrame,
    activity: FragmentActivity
): (Boolean) -> Unit = {
    frame.setVisible(false, activity)
    fetchHaveReadIds()
    channelViewModel.updateBookmarkStatus()
}
