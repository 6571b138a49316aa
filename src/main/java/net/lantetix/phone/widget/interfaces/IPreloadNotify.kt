package net.lantetix.phone.widget.interfaces

/**
 * Told when an off-screen page of a pager has preloaded.
 */
interface IPreloadNotify {

    fun onNotifyPagePreload(position: Int)
}
