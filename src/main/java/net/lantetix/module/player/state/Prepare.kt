/*
 * Action data class; shouldSkipIfLoading defaults to false, and toString lists that flag.
 */
package net.lantetix.module.player.state

data class Prepare(val shouldSkipIfLoading: Boolean = false) : Action() {
    override fun toString(): String {
        return "Prepare(shouldSkipIfLoading=$shouldSkipIfLoading)"
    }
}
