/*
 * Feeds a settings-style list of push channels into a RecyclerView, where each entry is either a
 * separator row or a content row with a title and an on/off switch. getItemViewType picks the row
 * kind for each bean, and onCreateViewHolder inflates the matching layout. ContentViewHolder
 * writes switch changes straight back into the bean at its position, so the adapter's list itself
 * holds the state that callers later read back.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.PushChannelBean;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PushChannelHelper;
import net.lantetix.phone.module.imageloader.EtImageLoader;

public class PushChannelAdapter extends EtImageRequestAdapter<PushChannelBean, RecyclerAdapterBase.ViewHolder<PushChannelBean>> {

    public final Ga4PushChannelHelper ga4Helper = new Ga4PushChannelHelper();

    public PushChannelAdapter(EtImageLoader etImageLoader) {
        super(etImageLoader);
    }

    @Override
    public int getItemViewType(int position) {
        // A missing bean, from an out-of-range position or no list yet, is treated as a separator,
        // so content rows are created only for real non-separator beans.
        PushChannelBean pushChannelBean = getItem(position);
        if (pushChannelBean == null || pushChannelBean.isSeparator()) {
            return RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal();
        }
        return RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    @NonNull
    @Override
    public RecyclerAdapterBase.ViewHolder<PushChannelBean> onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The content type gets the switch layout, and every other type, including the separator
        // ordinal, falls through to the separator layout.
        if (type == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            return new ContentViewHolder(layoutInflater.inflate(R.layout.generic_settings_list_content, viewGroup, false));
        } else {
            return new PushChannelViewHolder(layoutInflater.inflate(R.layout.generic_settings_list_separator, viewGroup, false));
        }
    }

    public class ContentViewHolder extends RecyclerAdapterBase.ViewHolder<PushChannelBean> {

        public static final int defaultValue = 0;
        public final TextView titleView;
        public final SwitchCompat enableSwitch;

        public ContentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            // Visibility is set once here because onBindData never changes the subtitle or switch
            // visibility, so a recycled holder keeps this setup.
            TextView subtitleView = itemView.findViewById(R.id.subtitle);
            subtitleView.setVisibility(View.GONE);
            enableSwitch = itemView.findViewById(R.id.switch_btn);
            enableSwitch.setVisibility(View.VISIBLE);
            enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                // is not bound; getItem(-1) then returns null and the change is dropped instead of
                // reaching some other bean.
                PushChannelBean pushChannelBean = getItem(getBindingAdapterPosition());
                if (pushChannelBean == null) {
                    return;
                }
                pushChannelBean.setEnabled(isChecked);
            });
        }

        @Override
        public void onBindData(@NonNull PushChannelBean pushChannelBean) {
            String title = pushChannelBean.getTitle();
            titleView.setText(title);
            // The listener registered in the constructor stays attached, so this setChecked call
            // fires it whenever the new value differs from the switch's current state.
            enableSwitch.setChecked(pushChannelBean.isEnabled());
        }
    }
}
