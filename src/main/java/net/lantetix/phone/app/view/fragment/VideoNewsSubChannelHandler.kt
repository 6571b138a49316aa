/*
 * Responds to sub-channel state changes for the video news fragment.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.widget.interfaces.HitTarget

internal class VideoNewsSubChannelHandler(
    private val videoNewsFragment: VideoNewsFragment
) : (SubChannelState) -> Unit {

    override fun invoke(state: SubChannelState) {
        // Any state other than a Response stops here, so no page view is recorded for it.
        if (state !is SubChannelState.Response) return
        videoNewsFragment.tab?.let { videoChannelBean ->
            videoChannelBean.id.let { channelId ->
                videoNewsFragment
                    .newsChannelPagerViewModel
                    ?.setSubChannelList(channelId, state.data)
            }
        }
        // This runs for every Response, including when there is no tab or no pager view model and
        // the list was not stored.
        videoNewsFragment.hitPV(HitTarget.All)
    }
}
