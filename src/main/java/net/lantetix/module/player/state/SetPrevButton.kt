/*
 * Wraps one flag telling whether a previous item exists, as an Action.
 */
package net.lantetix.module.player.state

data class SetPrevButton(val hasPrev: Boolean) : Action()
