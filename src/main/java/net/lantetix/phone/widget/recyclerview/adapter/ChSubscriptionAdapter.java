/*
 * Adapter for the channel subscription editor, holding a flat list of channel tabs. Each tab is
 * tagged with a type that marks it as on top, displayed, hidden or a separator, and the types are
 * compared by ordinal. The type chooses the row layout, and the helpers read the visible run at
 * the head of the list and the hidden channels from anywhere in it. Drag moves arrive through
 * onItemMove from the touch-helper callback and reorder the backing list in place. changeMode
 * switches between browsing and editing, notifies all rows with a mode payload and logs analytics
 * events.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;

import net.lantetix.module.common.interfaces.IEtStringRes;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ChSubscriptionHelper;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperAdapter;
import net.lantetix.phone.widget.itemtouchhelper.OnStartDragListener;
import net.lantetix.phone.widget.recyclerview.utils.PLChsSubscriptionEditMode;

import org.koin.java.KoinJavaComponent;

public class ChSubscriptionAdapter extends RecyclerAdapterBase<TabBean, RecyclerAdapterBase.ViewHolder<TabBean>> implements ItemTouchHelperAdapter {

    public final String tag = ChSubscriptionAdapter.class.getSimpleName();

    /**
     * True means not editing; because it starts true, the first changeMode(false) opens edit mode.
     */
    public boolean tabSettingsDone = true;
    /**
     * Limits the move analytics event to one per edit session and is reset on every mode change.
     */
    public boolean moveTracked;

    public final IEtStringRes stringRes;
    public final Ga4ChSubscriptionHelper ga4Helper;

    public OnStartDragListener dragListener;

    public ChSubscriptionAdapter() {
        stringRes = (IEtStringRes) KoinJavaComponent.get(IEtStringRes.class);
        ga4Helper = new Ga4ChSubscriptionHelper();
    }

    public void setStartDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * The list is assigned rather than copied, so later drag moves reorder the caller's list as
     * well.
     */
    public void setData(ArrayList<TabBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    @NonNull
    public ArrayList<TabBean> getSortedChList() {
        ArrayList<TabBean> chList = new ArrayList<>();
        if (list == null) {
            return chList;
        }
        // Stops at the first row that is neither on top nor displayed, so it relies on all visible
        // channels coming first: types [on top, displayed, separator, displayed] give only the
        // first two.
        for (TabBean tabBean : list) {
            int type = tabBean.getTabSettingsType();
            if (type == ITEM_TYPE.ITEM_TYPE_CH_ONTOP.ordinal()
                || type == ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal()) {
                chList.add(tabBean);
            } else {
                // no need to check further
                break;
            }
        }
        return chList;
    }

    public ArrayList<TabBean> getHiddenChList() {
        ArrayList<TabBean> chList = new ArrayList<>();
        if (list == null) {
            return chList;
        }
        // Unlike the visible list, this scans every row, so hidden channels are found wherever
        // they sit.
        for (TabBean tabBean : list) {
            int type = tabBean.getTabSettingsType();
            if (type == ITEM_TYPE.ITEM_TYPE_CH_HIDDEN.ordinal()) {
                chList.add(tabBean);
            }
        }
        return chList;
    }

    public boolean isTabSettingsDone() {
        return tabSettingsDone;
    }

    public void changeMode(boolean tabSettingsDone) {
        // Repeating the current mode does nothing, which means no row notification and no
        // duplicate events.
        if (this.tabSettingsDone == tabSettingsDone) {
            return;
        }
        this.tabSettingsDone = tabSettingsDone;
        moveTracked = false;

        // Every row is notified with a payload carrying the new mode flag.
        notifyItemRangeChanged(0, getItemCount(), new PLChsSubscriptionEditMode(tabSettingsDone));

        if (tabSettingsDone) {
            GATracker.easySend(
                stringRes.toString(R.string.ga_action_tab_settings_edit),
                stringRes.toString(R.string.ga_label_tab_settings_edit_close)
            );
        } else {
            GATracker.easySend(
                stringRes.toString(R.string.ga_action_tab_settings_edit),
                stringRes.toString(R.string.ga_label_tab_settings_edit_open)
            );
        }

        ga4Helper.logEventNewsChannelEditMode(tabSettingsDone);
    }

    @Override
    public int getItemViewType(int position) {
        TabBean tabBean = getItem(position);
        // The bean stores an ITEM_TYPE ordinal, and a missing item maps to the unknown type.
        return (tabBean != null) ? tabBean.getTabSettingsType() : ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal();
    }

    @Override
    public ViewHolder<TabBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder<TabBean> viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // Hidden, on-top and displayed channels share one row layout; an unknown type is logged
        // and leaves the holder null.
        switch (ITEM_TYPE.valueOf(viewType)) {
            case ITEM_TYPE_CH_HIDDEN:
            case ITEM_TYPE_CH_ONTOP:
            case ITEM_TYPE_CH_DISPLAYED:
                view = inflater.inflate(R.layout.ch_subscription_item, parent, false);
                viewHolder = new ChSubscriptionViewHolder(this, view);
                break;
            case ITEM_TYPE_SEPARATOR:
                view = inflater.inflate(R.layout.ch_subscription_separator, parent, false);
                viewHolder = new FooterViewHolder(this, view);
                break;
            default:
                EtLog.e(tag, "[onCreateViewHolder] unknown type: ", viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        int count = getItemCount();
        if (count <= 0) {
            return false;
        }

        // A same-position move, an empty list or an out-of-range index is refused with false,
        // leaving the list untouched.
        if (fromPosition == toPosition) {
            return false;
        }

        if (fromPosition < 0 || fromPosition >= count || toPosition < 0 || toPosition >= count) {
            return false;
        }

        // Adjacent swaps shift the rows in between by one: moving 1 to 3 swaps (1,2) and then
        // (2,3), so the old rows 2 and 3 end at 1 and 2 and the dragged row ends at 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        // Only the first successful move after a mode change is logged.
        if (!moveTracked) {
            moveTracked = true;
            GATracker.easySend(stringRes.toString(R.string.ga_action_tab_settings_move));
        }

        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void release() {
        // The drag listener is cleared after the base release so the adapter no longer refers to
        // it.
        super.release();
        dragListener = null;
    }
}
