/*
 * Wraps an optional image URL in an Action; null is an accepted value.
 */
package net.lantetix.module.player.state

data class SetCover(val imgUrl: String?) : Action()
