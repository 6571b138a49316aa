/*
 * Clears the image view's prefix and hides the label of a small subscription holder.
 */
package net.lantetix.phone.widget

import android.view.View

internal class SmallViewHolderResetAction(
    private val holder: SubscriptionBar.SubscriptionAdapter.SmallViewHolder
) : Function0<Unit> {
    override fun invoke() {
        this.holder.imageView.setPrefix(null)
        this.holder.labelView.visibility = View.GONE
    }
}
