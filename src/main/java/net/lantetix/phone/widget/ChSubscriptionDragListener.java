/*
 * Passes drag-start requests to the item touch helper held by a ChSubscriptionView, so list rows
 * can begin a drag without holding the helper themselves.
 */
package net.lantetix.phone.widget;

import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.widget.itemtouchhelper.OnStartDragListener;

public final class ChSubscriptionDragListener implements OnStartDragListener {

    public final ChSubscriptionView chSubscriptionView;

    public ChSubscriptionDragListener(ChSubscriptionView chSubscriptionView) {
        this.chSubscriptionView = chSubscriptionView;
    }

    @Override
    public final void startDrag(RecyclerView.ViewHolder viewHolder) {
        this.chSubscriptionView.itemTouchHelper.startDrag(viewHolder);
    }
}
