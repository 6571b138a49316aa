package net.lantetix.phone.widget.interfaces

/**
 * A page with a real-time board that can be reloaded.
 */
interface IRealTimeBoard {

    fun refreshBoard()
}
