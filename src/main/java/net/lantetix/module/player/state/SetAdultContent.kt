/*
 * Action with a visibility flag and checkVideoError, false by default; toString prints both.
 */
package net.lantetix.module.player.state

/**
 * Toggle video adult content visibility
 * */
data class SetAdultContent(val isVisible: Boolean, val checkVideoError: Boolean = false) : Action() {
    override fun toString(): String {
        return "SetAdultContent(isVisible=$isVisible, checkVideoError=$checkVideoError)"
    }
}
