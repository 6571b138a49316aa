/*
 * A singleton action without fields; all uses refer to one shared object.
 */
package net.lantetix.module.player.state

object StartLoading : Action()
