/*
 * Wraps only an isFullscreen flag; instances compare equal when flags match.
 */
package net.lantetix.module.player.state

data class SetDanmakuVisible(val isFullscreen: Boolean) : Action()
