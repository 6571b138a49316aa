/*
 * Binds one channel bean to a grid cell with a title and a frame image, and forwards taps to the
 * adapter's item click listener together with the cell's adapter position. A frame resource id of
 * zero or less clears the image, which is how channels with no selection index appear.
 */
package net.lantetix.phone.app.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

public final class ChannelViewHolder extends RecyclerAdapterBase.ViewHolder {
    public final ImageView frameView;
    public final TextView titleView;
    public final FavoriteChannelAdapter adapter;

    public ChannelViewHolder(FavoriteChannelAdapter favoriteChannelAdapter, View view) {
        super(view);
        this.adapter = favoriteChannelAdapter;
        View findViewById = view.findViewById(R.id.title);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.frame);
        this.frameView = (ImageView) findViewById2;
    }

    @Override
    public final void onBindData(IDiffDataHook data) {
        FavoriteChannelBean bean = (FavoriteChannelBean) data;
        if (bean.getFrameResId() > 0) {
            this.frameView.setImageResource(bean.getFrameResId());
        } else {
            this.frameView.setImageDrawable(null);
        }
        this.titleView.setText(bean.getTitle());
    }

    @Override
    public final void onClick(View view) {
        // The position is read from getBindingAdapterPosition at tap time, so it reflects the
        // adapter's current contents rather than the position at bind time.
        if (FavoriteChannelAdapter.getItemClickListener(this.adapter) != null) {
            FavoriteChannelAdapter.getClickListener(this.adapter).onClick(view, getBindingAdapterPosition());
        }
    }

    @Override
    public final void onBindData(IDiffDataHook data, List list) {
        FavoriteChannelBean bean = (FavoriteChannelBean) data;
        if (bean.getFrameResId() > 0) {
            this.frameView.setImageResource(bean.getFrameResId());
        } else {
            this.frameView.setImageDrawable(null);
        }
    }
}
