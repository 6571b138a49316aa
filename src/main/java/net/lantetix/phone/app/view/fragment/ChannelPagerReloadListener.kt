/*
 * Reloads the channels and refreshes the board when a warning page button is clicked.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.WarningPageView

internal class ChannelPagerReloadListener(private val fragment: ChannelPagerFragment) :
    WarningPageView.OnButtonClickListener {

    override fun onButtonClicked(pageStyle: Int) {
        // Clicks are ignored unless the fragment is resumed; pageStyle is not consulted.
        if (fragment.isResumed) {
            fragment.loadChannels()
            fragment.refreshBoard()
        }
    }
}
