/*
 * Adapts EtPlayerView.handleError to an (Int) -> Unit callback, passing the code unchanged.
 */
package app.playerview

import net.lantetix.module.player.ui.EtPlayerView

class PlayerErrorHandler(
    private val player: EtPlayerView
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        player.handleError(p1)
    }
}
