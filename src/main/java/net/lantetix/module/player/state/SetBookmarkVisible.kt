/*
 * Action carrying one isVisible flag; data class equality and toString use it.
 */
package net.lantetix.module.player.state

data class SetBookmarkVisible(val isVisible: Boolean) : Action() {
    override fun toString(): String {
        return "SetBookmarkVisible(isVisible=$isVisible)"
    }
}
