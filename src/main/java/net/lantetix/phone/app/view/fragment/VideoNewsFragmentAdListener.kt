/*
 * Forwards ad events from the player to the video news fragment. When an ad starts, the fragment's
 * ad handling runs. When it ends, adPlayed is cleared. Errors are ignored.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.player.ad.AdListener

/**
 * 影音廣告監聽事件
 */
class VideoNewsFragmentAdListener(
        val fragment: VideoNewsFragment,
        val fragment1: VideoNewsFragment
) : AdListener {

    override fun onStarted() {
        fragment.handleAdPlay()
    }

    override fun onEnded() {
        // The end event goes through the second fragment reference, not the one used on start.
        fragment1.adPlayed = false
    }

    override fun onError() {}
}
