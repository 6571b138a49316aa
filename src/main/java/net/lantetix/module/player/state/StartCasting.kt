/*
 * A singleton action with no data, so every dispatch shares one instance.
 */
package net.lantetix.module.player.state

object StartCasting : Action()
