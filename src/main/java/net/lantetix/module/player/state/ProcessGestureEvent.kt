/*
 * Action wrapping one gesture event; data class equality compares the event.
 */
package net.lantetix.module.player.state

import net.lantetix.module.player.helper.EtGestureEventDispatcher

data class ProcessGestureEvent(val event: EtGestureEventDispatcher.GestureEvent) : Action()
