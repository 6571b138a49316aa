/*
 * Action carrying the bookmark selected flag, which BasicUiState copies onto bookmarkBtn.
 */
package net.lantetix.module.player.state

data class SetBookmarkSelected(val isSelected: Boolean) : Action() {
    override fun toString(): String {
        return "SetBookmarkSelected(isSelected=$isSelected)"
    }
}
