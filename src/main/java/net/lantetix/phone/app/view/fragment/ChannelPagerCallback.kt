/*
 * Adapts a ChannelPagerFragment to a one-argument callback: mode 0 preloads all mood icons, and
 * any other mode calls requestRealTime.
 */
package net.lantetix.phone.app.view.fragment

internal class ChannelPagerCallback(val fragment: ChannelPagerFragment, val mode: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> fragment.preloadAllMoodIcons()
            else -> {
                p1 as Unit
                val logTag = fragment.logTag
                fragment.requestRealTime()
            }
        }
    }
}
