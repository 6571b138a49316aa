/*
 * Wraps one integer progress value in an Action, with no range enforced.
 */
package net.lantetix.module.player.state

data class SetGestureProgress(val progress: Int) : Action()
