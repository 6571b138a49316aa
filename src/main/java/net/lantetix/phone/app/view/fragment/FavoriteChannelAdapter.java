/*
 * Backs the channel grid with a list of channel beans held in the base class and creates a
 * ChannelViewHolder for each cell. setList2 replaces the whole list and redraws every cell.
 * updateChannel finds a bean by id and redraws only that row with a payload, so the holder rebinds
 * just its frame.
 */
package net.lantetix.phone.app.view.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

public final class FavoriteChannelAdapter extends RecyclerAdapterBase {
    public final FavoriteChannelFragment fragment;

    public FavoriteChannelAdapter(FavoriteChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Static accessor that lets ChannelViewHolder read the listener field kept in the base class.
     */
    public static RecyclerAdapterBase.OnItemClickListener getItemClickListener(FavoriteChannelAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static RecyclerAdapterBase.OnItemClickListener getClickListener(FavoriteChannelAdapter adapter) {
        return adapter.itemClickListener;
    }

    public final void setList2(List<FavoriteChannelBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public final void updateChannel(FavoriteChannelBean channel) {
        // The search is linear by id and stops at the first match; if the list is empty or no item
        // has the id, nothing is notified.
        int count = this.fragment.adapter.getItemCount();
        if (count > 0) {
            long id = channel.getId();
            for (int i = 0; i < count; i++) {
                FavoriteChannelBean item = (FavoriteChannelBean) getItem(i);
                if (item != null && item.getId() == id) {
                    this.list.set(i, item);
                    // A non-null payload makes RecyclerView call the payload bind, so only the
                    // frame is redrawn instead of the whole cell.
                    notifyItemChanged(i, Integer.valueOf(i));
                    return;
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the inflated cell view to the parent
        // itself.
        return new ChannelViewHolder(this, from.inflate(R.layout.list_item_favorite_channel, parent, false));
    }
}
