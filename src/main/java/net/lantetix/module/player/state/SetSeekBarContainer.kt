/*
 * An action carrying one visibility flag, compared by value as a data class.
 */
package net.lantetix.module.player.state

data class SetSeekBarContainer(val isVisible: Boolean) : Action()
