/*
 * A singleton action with no fields, shared by every dispatch.
 */
package net.lantetix.module.player.state

object StopCasting : Action()
