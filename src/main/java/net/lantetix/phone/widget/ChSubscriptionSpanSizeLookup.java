/*
 * Gives each grid position its column span by asking the subscription view's current adapter for
 * the item type. Separator rows take 4 spans and every other type takes 1.
 */
package net.lantetix.phone.widget;

import androidx.recyclerview.widget.GridLayoutManager;

import net.lantetix.phone.widget.recyclerview.adapter.ChSubscriptionAdapter;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

public final class ChSubscriptionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ChSubscriptionView subscriptionView;

    public ChSubscriptionSpanSizeLookup(ChSubscriptionView chSubscriptionView) {
        this.subscriptionView = chSubscriptionView;
    }

    @Override
    public final int getSpanSize(int position) {
        int ordinal;
        ChSubscriptionAdapter chSubscriptionAdapter = this.subscriptionView.adapter;
        // The adapter is read on each call. While it is null the unknown type is used, which falls
        // to the default span of 1.
        if (chSubscriptionAdapter != null) {
            ordinal = chSubscriptionAdapter.getItemViewType(position);
        } else {
            ordinal = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal();
        }
        switch (RecyclerAdapterBase.ITEM_TYPE.valueOf(ordinal)) {
            case ITEM_TYPE_SEPARATOR:
                return 4;
            default:
                return 1;
        }
    }
}
