/*
 * Singleton action with no fields; every dispatch reuses one instance.
 */
package net.lantetix.module.player.state

object LeaveFullScreen : Action()
