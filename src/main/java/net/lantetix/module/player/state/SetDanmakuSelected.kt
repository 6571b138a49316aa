/*
 * Wraps one selection flag in an Action; data equality compares that flag.
 */
package net.lantetix.module.player.state

data class SetDanmakuSelected(val isSelected: Boolean) : Action()
