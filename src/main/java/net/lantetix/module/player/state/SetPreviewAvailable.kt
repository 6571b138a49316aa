/*
 * Wraps one availability flag in an Action; data equality compares that flag.
 */
package net.lantetix.module.player.state

data class SetPreviewAvailable(
        val isAvailable: Boolean
) : Action()
