package net.lantetix.phone.widget.recyclerview.adapter;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperViewHolder;
import net.lantetix.phone.widget.recyclerview.utils.PLChsSubscriptionEditMode;

/**
 * Channel row in the tab-settings list. While editing, a tap moves a channel between the displayed
 * and hidden groups; outside editing, a tap selects it.
 */
public final class ChSubscriptionViewHolder
  extends RecyclerAdapterBase.ViewHolder
  implements ItemTouchHelperViewHolder
{
  public final ChSubscriptionAdapter adapter;
  public final TextView titleView;
  public final ImageView actionIndicator;
  
  public ChSubscriptionViewHolder(ChSubscriptionAdapter paramChSubscriptionAdapter, View paramView)
  {
    super(paramView);
    adapter = paramChSubscriptionAdapter;
    // Touch handling is attached to the whole row, so a drag can start anywhere on it.
    paramView.setOnTouchListener((v, event) -> {
      // In edit mode a displayed channel starts its drag as soon as it is touched.
      if (event.getAction() == MotionEvent.ACTION_DOWN && !adapter.isTabSettingsDone()
        && getItemViewType() == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal()
        && adapter.dragListener != null) {
        adapter.dragListener.startDrag(this);
      }
      return false;
    });
    titleView = (TextView) paramView.findViewById(R.id.title);
    actionIndicator = (ImageView) paramView.findViewById(R.id.action_indicator);
  }
  
  // Moves the tab to the end of the list as a hidden channel and reports the removal.
  public static void hideTab(ChSubscriptionViewHolder holder, TabBean bean)
  {
    ChSubscriptionAdapter localChSubscriptionAdapter = holder.adapter;
    // With an empty adapter the tab is not moved, but the removal event below is still sent.
    if (localChSubscriptionAdapter.getItemCount() > 0)
    {
      int tabSettingsType = bean.getTabSettingsType();
      RecyclerAdapterBase.ITEM_TYPE type = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_HIDDEN;
      // A tab that is already hidden keeps its position.
      if (tabSettingsType != type.ordinal())
      {
        // The index is taken before removal so that the refresh starts where the tab used to be.
        // If the bean is not in the list, remove returns false and nothing changes.
        int indexOf = localChSubscriptionAdapter.list.indexOf(bean);
        if (localChSubscriptionAdapter.list.remove(bean))
        {
          bean.setTabSettingsType(type.ordinal());
          // Appending puts hidden tabs at the end of the list.
          localChSubscriptionAdapter.list.add(bean);
          localChSubscriptionAdapter.notifyItemRangeChanged(indexOf, localChSubscriptionAdapter.getItemCount());
        }
      }
    }
    // This event is sent even when no tab was moved.
    GATracker.easySend(holder.titleView.getResources().getString(R.string.ga_action_tab_settings_remove), bean.getTitle());
  }
  
  // The indicator is only shown for displayed/hidden channels while editing.
  public final void updateActionIndicator()
  {
    int i = getItemViewType();
    boolean isChannelItem = (i == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal())
      || (i == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_HIDDEN.ordinal());
    // isTabSettingsDone false means edit mode. INVISIBLE (4) rather than GONE keeps the
    // indicator's space, so the title does not shift.
    if (!adapter.isTabSettingsDone() && isChannelItem) {
      actionIndicator.setVisibility(0);
    } else {
      actionIndicator.setVisibility(4);
    }
  }
  
  @Override
  public final void onUnbindData()
  {
    super.onUnbindData();
    titleView.setText(null);
    // The row is reset to INVISIBLE so a recycled holder never shows a stale indicator.
    actionIndicator.setVisibility(4);
  }
  
  @Override
  public final void onBindData(IDiffDataHook paramIDiffDataHook, List paramList)
  {
    TabBean localTabBean = (TabBean) paramIDiffDataHook;
    // Precondition: the payload list is non-empty. Only the edit-mode payload refreshes the
    // indicator; other payloads change nothing.
    if ((paramList.get(0) instanceof PLChsSubscriptionEditMode)) {
      updateActionIndicator();
    }
  }
  
  @Override
  public final void onBindData(IDiffDataHook paramIDiffDataHook)
  {
    TabBean localTabBean = (TabBean) paramIDiffDataHook;
    switch (RecyclerAdapterBase.ITEM_TYPE.valueOf(getItemViewType()))
    {
    case ITEM_TYPE_CH_DISPLAYED: 
      actionIndicator.setImageResource(R.drawable.ui_ch_delete);
      break;
    case ITEM_TYPE_CH_HIDDEN: 
      actionIndicator.setImageResource(R.drawable.ui_ch_add);
      break;
    default: 
      actionIndicator.setImageDrawable(null);
      break;
    }
    // Called after the icon is chosen, because visibility depends on both the view type and edit
    // mode.
    updateActionIndicator();
    int i = getItemViewType();
    switch (RecyclerAdapterBase.ITEM_TYPE.valueOf(i))
    {
    case ITEM_TYPE_CH_ONTOP: 
      titleView.setText(localTabBean.getTitle());
      break;
    case ITEM_TYPE_CH_DISPLAYED: 
      titleView.setText(localTabBean.getTitle());
      // setOnClickListener replaces the listener from the previous bind, so the click always acts
      // on the current bean.
      actionIndicator.setOnClickListener(v -> hideTab(this, localTabBean));
      break;
    case ITEM_TYPE_CH_HIDDEN: 
      titleView.setText(localTabBean.getTitle());
      break;
    default: 
      EtLog.e(adapter.tag, "[ItemViewHolder][invalidateDataChanged] unknown type: ", Integer.valueOf(i));
      break;
    }
  }
  
  @Override
  public final void onItemClear()
  {
  }
  
  @Override
  public final void onItemSelected()
  {
  }
  
  @Override
  public final void onClick(View paramView)
  {
    int i = getBindingAdapterPosition();
    ChSubscriptionAdapter localChSubscriptionAdapter = adapter;
    TabBean item = localChSubscriptionAdapter.getItem(i);
    // The position may no longer map to an item, for example while the row is being removed.
    if (item == null) {
      return;
    }
    Resources localResources = paramView.getResources();
    int j = getItemViewType();
    // The holder and the bean disagree on the type: ignore the click.
    if (j != item.getTabSettingsType())
    {
      String tag = localChSubscriptionAdapter.tag;
      item.getTabSettingsType();
      return;
    }
    switch (RecyclerAdapterBase.ITEM_TYPE.valueOf(j))
    {
    case ITEM_TYPE_CH_ONTOP: 
    case ITEM_TYPE_CH_DISPLAYED: 
      // Selection only happens outside edit mode; in edit mode a tap on a top or displayed channel
      // does nothing.
      if (localChSubscriptionAdapter.isTabSettingsDone())
      {
        RecyclerAdapterBase.OnItemClickListener localOnItemClickListener = localChSubscriptionAdapter.itemClickListener;
        if (localOnItemClickListener != null) {
          localOnItemClickListener.onClick(paramView, i);
        }
        GATracker.easySend(localResources.getString(R.string.ga_action_tab_settings_select), item.getTitle());
        localChSubscriptionAdapter.ga4Helper.logEventNewsChannelSwitch(item.getTitle());
      }
      break;
    case ITEM_TYPE_CH_HIDDEN: 
      // Hidden channels only respond while editing.
      if (!localChSubscriptionAdapter.isTabSettingsDone())
      {
        if ((localChSubscriptionAdapter.getItemCount() > 0) && (item.getTabSettingsType() != RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal()))
        {
          int k = localChSubscriptionAdapter.getItemCount();
          // The scan stops at the first separator. If there is no separator, the channel stays
          // hidden, but the add event is still sent.
          for (int m = 0; m < k; m++)
          {
            // Insert the channel right where the separator is, i.e. at the end of the displayed ones.
            if (localChSubscriptionAdapter.getItemViewType(m) == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal())
            {
              localChSubscriptionAdapter.list.indexOf(item);
              // Removal does not shift m, because a hidden item sits after the separator.
              if (localChSubscriptionAdapter.list.remove(item))
              {
                item.setTabSettingsType(RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal());
                // Inserting at the separator's index pushes the separator down by one. Example:
                // displayed channels at 0..3 and the separator at 4; the channel goes to 4 and the
                // separator moves to 5.
                localChSubscriptionAdapter.list.add(m, item);
                localChSubscriptionAdapter.notifyItemRangeChanged(m, localChSubscriptionAdapter.getItemCount());
              }
              break;
            }
          }
        }
        GATracker.easySend(localResources.getString(R.string.ga_action_tab_settings_add), item.getTitle());
      }
      break;
    default: 
      {
        String tag = localChSubscriptionAdapter.tag;
        new StringBuilder("[onClick] unknown type: ").append(j);
        break;
      }
    }
  }
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    ChSubscriptionAdapter localChSubscriptionAdapter = adapter;
    // Long presses are reported only outside edit mode, and only for channel rows.
    if (localChSubscriptionAdapter.isTabSettingsDone() && localChSubscriptionAdapter.itemLongClickListener != null)
    {
      int i = getItemViewType();
      switch (RecyclerAdapterBase.ITEM_TYPE.valueOf(i))
      {
      case ITEM_TYPE_CH_ONTOP: 
      case ITEM_TYPE_CH_DISPLAYED: 
      case ITEM_TYPE_CH_HIDDEN: 
        localChSubscriptionAdapter.itemLongClickListener.onLongClick(paramView, getBindingAdapterPosition());
        break;
      default: 
        break;
      }
    }
    // Always false, so the long press is never consumed.
    return false;
  }
}
