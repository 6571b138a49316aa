/*
 * Wraps one integer status in an Action; the class limits no values.
 */
package net.lantetix.module.player.state

data class SetLiveStatus(val status: Int) : Action()
