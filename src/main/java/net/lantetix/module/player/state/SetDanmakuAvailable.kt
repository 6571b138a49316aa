/*
 * Wraps one availability flag in an Action; equal instances share that flag.
 */
package net.lantetix.module.player.state

data class SetDanmakuAvailable(val isAvailable: Boolean) : Action()
