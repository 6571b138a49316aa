/*
 * An action carrying a time held as a String, compared by value.
 */
package net.lantetix.module.player.state

data class SetSeekBarTime(val time: String) : Action()
