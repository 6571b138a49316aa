package net.lantetix.phone.widget

import net.lantetix.phone.widget.interfaces.IEventVideoView

/**
 * Follows the page a pager of event videos snapped to, and tells [videoCallback] which way it
 * scrolled.
 */
class EventVideoPagerHolder(var videoCallback: IEventVideoView.EventVideoCallback? = null) {

    /**
     * The page the pager rests on.
     */
    var position: Int = 0
        private set

    fun updatePosition(position: Int) {
        this.position = position
    }
}
