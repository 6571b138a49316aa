package net.lantetix.module.player.provider

import net.lantetix.module.player.helper.EtGestureEventDispatcher

/**
 * Forwards every gesture event handled by [EtGestureEventDispatcher] to the given callback.
 * */
class GestureListenerAdapter(private val onEvent:(EtGestureEventDispatcher.GestureEvent) -> Unit
) : EtGestureEventDispatcher.IGestureListener {

    /**
     * Passes each event straight to the callback, unchanged and in arrival order.
     */
    override fun onHandleEvent(event: EtGestureEventDispatcher.GestureEvent) {
        onEvent(event)
    }
}
