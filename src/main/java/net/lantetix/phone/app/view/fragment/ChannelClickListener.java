/*
 * Handles taps on the channel grid by toggling the tapped channel's id in the fragment's ordered
 * selectedIds list. It then refreshes frame images so each selected channel shows the frame for
 * its position in that list. The fragment owns selectedIds, maxSelectCount and the adapter; this
 * listener changes them and passes each changed bean to onChannelUpdated, which redraws the
 * matching row.
 */
package net.lantetix.phone.app.view.fragment;

import android.view.View;

import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;
import net.lantetix.phone.helper.ChannelSubscriptionHelper;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

public final class ChannelClickListener implements RecyclerAdapterBase.OnItemClickListener {
    public final FavoriteChannelFragment fragment;

    public ChannelClickListener(FavoriteChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view, int i) {
        // A released adapter means the view has been torn down, so taps after that are ignored.
        if (this.fragment.adapter != null && !this.fragment.adapter.isReleased()) {
            FavoriteChannelBean item = (FavoriteChannelBean) this.fragment.adapter.getItem(i);
            if (item != null) {
                long id = item.getId();
                int size = this.fragment.selectedIds.size();
                // indexOf boxes the id to Long, so the lookup matches by value; a negative result
                // means the channel is not selected yet.
                int indexOf = this.fragment.selectedIds.indexOf(id);
                if (indexOf < 0) {
                    // Selection stops at maxSelectCount; taps on unselected channels do nothing
                    // until one is removed.
                    if (size < this.fragment.maxSelectCount) {
                        // Appending at index size gives the new channel the next frame, e.g. with
                        // two already selected it gets frame index 2.
                        this.fragment.selectedIds.add(size, Long.valueOf(id));
                        if (size < this.fragment.maxSelectCount) {
                            item.setFrameResId(ChannelSubscriptionHelper.getNewsChannelFrameResId(size));
                            this.fragment.onChannelUpdated(item);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Removing shifts every later id down by one, so their frame indexes go stale and
                // are reassigned in the loop below.
                this.fragment.selectedIds.remove(indexOf);
                if (-1 < this.fragment.maxSelectCount) {
                    // Index -1 goes to the deselected channel, the same value indexOf gives
                    // unselected channels when the list first loads.
                    item.setFrameResId(ChannelSubscriptionHelper.getNewsChannelFrameResId(-1));
                    this.fragment.onChannelUpdated(item);
                }
                // update other channels
                int itemCount = this.fragment.adapter.getItemCount();
                // Walks every adapter item so each channel still selected gets the frame for its
                // new index, e.g. removing the first of three moves the others from indexes 1 and
                // 2 to 0 and 1.
                for (int index = 0; index < itemCount; index++) {
                    FavoriteChannelBean received = (FavoriteChannelBean) this.fragment.adapter.getItem(index);
                    if (received != null && this.fragment.selectedIds.contains(Long.valueOf(received.getId()))) {
                        int channelIndex = this.fragment.selectedIds.indexOf(Long.valueOf(received.getId()));
                        if (channelIndex < this.fragment.maxSelectCount) {
                            received.setFrameResId(ChannelSubscriptionHelper.getNewsChannelFrameResId(channelIndex));
                            this.fragment.onChannelUpdated(received);
                        }
                    }
                }
            }
        }
    }
}
