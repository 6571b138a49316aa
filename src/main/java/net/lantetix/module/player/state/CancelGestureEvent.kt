/*
 * Argument-free action; the single shared instance is dispatched every time.
 */
package net.lantetix.module.player.state

object CancelGestureEvent : Action()
