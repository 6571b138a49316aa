/*
 * Singleton action carrying no arguments; the same instance serves every dispatch.
 */
package net.lantetix.module.player.state

object EnterFullScreen : Action()
