/*
 * Bundles an optional ratio and alpha; either defaults to null when omitted.
 */
package net.lantetix.module.player.state

data class SetDisplayViewRatioAndAlpha(
        val ratio: Float? = null,
        val alpha: Float? = null
) : Action()
