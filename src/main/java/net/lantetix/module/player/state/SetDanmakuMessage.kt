/*
 * Wraps one non-null message string in an Action for dispatch.
 */
package net.lantetix.module.player.state

data class SetDanmakuMessage(val msg: String) : Action()
