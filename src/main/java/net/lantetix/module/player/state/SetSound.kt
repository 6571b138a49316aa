/*
 * An action carrying a mute flag; instances compare equal by that value.
 */
package net.lantetix.module.player.state

data class SetSound(val isMute: Boolean) : Action()
