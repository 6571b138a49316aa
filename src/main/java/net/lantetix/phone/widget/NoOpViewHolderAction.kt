/*
 * Holder action that ignores its holder; it serves as the adapter's default attach action.
 */
package net.lantetix.phone.widget

import androidx.recyclerview.widget.RecyclerView

internal object NoOpViewHolderAction : Function1<RecyclerView.ViewHolder, Unit> {
    override fun invoke(holder: RecyclerView.ViewHolder) {
        // do nothing
    }
}
