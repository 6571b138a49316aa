/*
 * An action with a single visibility flag; two instances with equal flags are equal.
 */
package net.lantetix.module.player.state

data class SetShare(val isVisible: Boolean) : Action()
