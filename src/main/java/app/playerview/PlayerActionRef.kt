/*
 * Wraps an EtPlayerView and a kind as a no-argument function, so that one of three player steps
 * can be handed over as a callback and run later.
 */
package app.playerview

import net.lantetix.module.player.ui.EtPlayerView

class PlayerActionRef(
    private val player: EtPlayerView,
    val kind: Int
) : () -> Unit {
    /**
     * 執行動作：
     * 0 - handlePlay
     * 1 - handlePrepare
     * 其他 - onAdErrorOrEnded
     */
    fun runAction() {
        when (kind) {
            0 -> player.handlePlay()
            1 -> player.handlePrepare()
            else -> player.onAdErrorOrEnded()
        }
    }

    override fun invoke() = runAction()
}
