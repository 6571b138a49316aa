/*
 * Data-free singleton action; states match it by type in consumeAction.
 */
package net.lantetix.module.player.state

object HideError : Action()
