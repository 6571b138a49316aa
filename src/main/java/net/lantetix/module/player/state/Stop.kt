/*
 * A singleton action with no fields; its empty body adds no members.
 */
package net.lantetix.module.player.state

object Stop : Action() {
}
