/*
 * Singleton action without data; receiving states decide how to react.
 */
package net.lantetix.module.player.state

object Destroy : Action()
