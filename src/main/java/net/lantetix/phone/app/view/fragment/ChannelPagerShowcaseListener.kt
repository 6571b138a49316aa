/*
 * When the showcase view detaches from the window, shows the task reward helper.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.utils.ShowcaseUtils

internal class ChannelPagerShowcaseListener(private val fragment: ChannelPagerFragment) :
    ShowcaseUtils.IShowcaseListener {

    override fun detachedFromWindow() {
        // This is skipped when taskRewardHelper is null; the activity passed may be null.
        fragment.taskRewardHelper?.show(fragment.activity, fragment.lifecycle)
    }
}
