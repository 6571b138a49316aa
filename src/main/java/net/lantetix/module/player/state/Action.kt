package net.lantetix.module.player.state

/**
 * Something the player view asks of its current [State]; the state handles it and returns the
 * state to move to.
 */
abstract class Action {
    override fun toString(): String = javaClass.simpleName
}
