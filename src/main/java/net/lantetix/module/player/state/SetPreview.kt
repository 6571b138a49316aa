/*
 * Pairs an optional bitmap with a non-null seek time string in one Action.
 */
package net.lantetix.module.player.state

import android.graphics.Bitmap

data class SetPreview(
        val bitmap: Bitmap?,
        val seekTime: String
) : Action()
