/*
 * A singleton action without data; each use is the same object.
 */
package net.lantetix.module.player.state

object StopAd : Action()
