/*
 * Handles a load outcome for an EventVideoViewHolder by making its state image visible, whether
 * the load was ready (0) or failed.
 */
package net.lantetix.phone.widget

import android.view.View

class ImageLoadCallback(
    private val owner: EventVideoViewHolder,
    private val markType: Int
) : (Any?) -> Boolean {

    override fun invoke(resource: Any?): Boolean {
        when (markType) {
            0 -> { // resource ready
                owner.stateImage.visibility = View.VISIBLE
            }
            else -> { // load failed
                owner.stateImage.visibility = View.VISIBLE
            }
        }
        // Returns false for both outcomes.
        return false
    }
}
