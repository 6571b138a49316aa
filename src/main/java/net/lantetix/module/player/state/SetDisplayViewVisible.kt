/*
 * Wraps one visibility flag in an Action; data equality compares that flag.
 */
package net.lantetix.module.player.state

data class SetDisplayViewVisible(val isVisible: Boolean): Action()
