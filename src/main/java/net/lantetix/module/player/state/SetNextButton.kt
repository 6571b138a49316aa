/*
 * Wraps one flag telling whether a next item exists, as an Action.
 */
package net.lantetix.module.player.state

data class SetNextButton(val hasNext: Boolean) : Action()
