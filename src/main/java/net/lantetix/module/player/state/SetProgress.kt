/*
 * Groups percent, position, duration and buffer percentage into one Action.
 */
package net.lantetix.module.player.state

data class SetProgress(
        val percent: Float,
        val position: Long,
        val duration: Long,
        val bufferPercentage: Int
) : Action()
