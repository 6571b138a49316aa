/*
 * Binds one row of the channel-subscription editor, which is a pinned, displayed or hidden channel
 * tab chosen by the holder's view type. Every decision reads the adapter's edit state, where
 * isTabSettingsDone() false means editing: whether the action indicator shows, whether touching a
 * displayed row starts a drag, and whether a click selects a channel or moves it between groups.
 * Moves change adapter.list directly. They reset the bean's tab settings type, re-insert the bean,
 * and then notify the adapter from the changed index onward. Each remove, add or select also sends
 * a tracking event.
 */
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

public final class ChSubscriptionViewHolder
  extends RecyclerAdapterBase.ViewHolder
  implements ItemTouchHelperViewHolder
{
  public final ChSubscriptionAdapter adapter;
  public final TextView titleView;
  public final ImageView actionIndicator;
  
  public ChSubscriptionViewHolder(ChSubscriptionAdapter adapter, View itemView)
  {
    super(itemView);
    this.adapter = adapter;
    itemView.setOnTouchListener((v, event) -> {
      // In edit mode a displayed channel starts its drag as soon as it is touched.
      if (event.getAction() == MotionEvent.ACTION_DOWN && !adapter.isTabSettingsDone()
        && getItemViewType() == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal()
        && adapter.dragListener != null) {
        adapter.dragListener.startDrag(this);
      }
      // Returning false leaves the touch unconsumed, so the row's other touch and click handling
      // still runs after a drag has started.
      return false;
    });
    titleView = (TextView) itemView.findViewById(R.id.title);
    actionIndicator = (ImageView) itemView.findViewById(R.id.action_indicator);
  }
  
  // Moves the tab to the end of the list as a hidden channel and reports the removal.
  public static void hideTab(ChSubscriptionViewHolder holder, TabBean bean)
  {
    ChSubscriptionAdapter adapter = holder.adapter;
    if (adapter.getItemCount() > 0)
    {
      int tabSettingsType = bean.getTabSettingsType();
      RecyclerAdapterBase.ITEM_TYPE type = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_HIDDEN;
      // A bean already marked hidden stays where it is; only the tracking event below is sent.
      if (tabSettingsType != type.ordinal())
      {
        // The index is read before removal so the change notification starts at the bean's old
        // slot, passing the full item count as the range size; e.g. a bean at index 2 of 8 is
        // appended at the end and notification starts at 2.
        int indexOf = adapter.list.indexOf(bean);
        if (adapter.list.remove(bean))
        {
          bean.setTabSettingsType(type.ordinal());
          adapter.list.add(bean);
          adapter.notifyItemRangeChanged(indexOf, adapter.getItemCount());
        }
      }
    }
    // Sent even when nothing moved, e.g. for an empty list or a bean that was already hidden.
    GATracker.easySend(holder.titleView.getResources().getString(R.string.ga_action_tab_settings_remove), bean.getTitle());
  }
  
  // The indicator is only shown for displayed/hidden channels while editing.
  public final void updateActionIndicator()
  {
    int itemViewType = getItemViewType();
    boolean isChannelItem = (itemViewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal())
      || (itemViewType == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_HIDDEN.ordinal());
    // INVISIBLE rather than GONE keeps the indicator's space, so the title does not shift when
    // edit mode toggles.
    if (!adapter.isTabSettingsDone() && isChannelItem) {
      actionIndicator.setVisibility(View.VISIBLE);
    } else {
      actionIndicator.setVisibility(View.INVISIBLE);
    }
  }
  
  @Override
  public final void onUnbindData()
  {
    super.onUnbindData();
    // Clears the title and hides the indicator so a recycled view shows nothing from its previous
    // item until rebound.
    titleView.setText(null);
    actionIndicator.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public final void onBindData(IDiffDataHook item, List payloads)
  {
    TabBean bean = (TabBean) item;
    // Only the first payload is inspected, so the payload list must not be empty. A
    // PLChsSubscriptionEditMode payload refreshes just the indicator instead of rebinding the
    // whole row.
    if ((payloads.get(0) instanceof PLChsSubscriptionEditMode)) {
      updateActionIndicator();
    }
  }
  
  @Override
  public final void onBindData(IDiffDataHook item)
  {
    TabBean bean = (TabBean) item;
    // Displayed rows get the delete icon and hidden rows the add icon; every other type has its
    // image cleared.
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
    updateActionIndicator();
    int itemViewType = getItemViewType();
    switch (RecyclerAdapterBase.ITEM_TYPE.valueOf(itemViewType))
    {
    case ITEM_TYPE_CH_ONTOP: 
      titleView.setText(bean.getTitle());
      break;
    case ITEM_TYPE_CH_DISPLAYED: 
      titleView.setText(bean.getTitle());
      // Only displayed rows wire the indicator to hideTab, capturing the bean bound here; hidden
      // rows are promoted through the row click in onClick instead.
      actionIndicator.setOnClickListener(v -> hideTab(this, bean));
      break;
    case ITEM_TYPE_CH_HIDDEN: 
      titleView.setText(bean.getTitle());
      break;
    default: 
      EtLog.e(adapter.tag, "[ItemViewHolder][invalidateDataChanged] unknown type: ", Integer.valueOf(itemViewType));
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
  public final void onClick(View v)
  {
    // The position is read at click time and the item is looked up from it; a null item ends the
    // click with no effect.
    int position = getBindingAdapterPosition();
    TabBean item = adapter.getItem(position);
    if (item == null) {
      return;
    }
    Resources resources = v.getResources();
    int itemViewType = getItemViewType();
    // The holder and the bean disagree on the type: ignore the click.
    if (itemViewType != item.getTabSettingsType())
    {
      String tag = adapter.tag;
      item.getTabSettingsType();
      return;
    }
    switch (RecyclerAdapterBase.ITEM_TYPE.valueOf(itemViewType))
    {
    case ITEM_TYPE_CH_ONTOP: 
    case ITEM_TYPE_CH_DISPLAYED: 
      // Outside edit mode, a pinned or displayed row selects the channel. The listener gets the
      // view and position, then two analytics events record the title. In edit mode the click does
      // nothing for these rows.
      if (adapter.isTabSettingsDone())
      {
        RecyclerAdapterBase.OnItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
          listener.onClick(v, position);
        }
        GATracker.easySend(resources.getString(R.string.ga_action_tab_settings_select), item.getTitle());
        adapter.ga4Helper.logEventNewsChannelSwitch(item.getTitle());
      }
      break;
    case ITEM_TYPE_CH_HIDDEN: 
      // In edit mode, a hidden row is promoted to displayed; outside edit mode, clicking it does
      // nothing.
      if (!adapter.isTabSettingsDone())
      {
        if ((adapter.getItemCount() > 0) && (item.getTabSettingsType() != RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal()))
        {
          int itemCount = adapter.getItemCount();
          // Scans for the first separator row. E.g. with displayed rows at 0–2 and the separator
          // at 3, a hidden item after it is removed, set to displayed and inserted at 3, which
          // pushes the separator to 4. If no separator is found, nothing moves.
          for (int m = 0; m < itemCount; m++)
          {
            // Insert the channel right where the separator is, i.e. at the end of the displayed ones.
            if (adapter.getItemViewType(m) == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal())
            {
              adapter.list.indexOf(item);
              if (adapter.list.remove(item))
              {
                item.setTabSettingsType(RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal());
                adapter.list.add(m, item);
                adapter.notifyItemRangeChanged(m, adapter.getItemCount());
              }
              break;
            }
          }
        }
        // The add event is sent whenever edit mode is on, whether or not the item actually moved.
        GATracker.easySend(resources.getString(R.string.ga_action_tab_settings_add), item.getTitle());
      }
      break;
    default: 
      {
        String tag = adapter.tag;
        new StringBuilder("[onClick] unknown type: ").append(itemViewType);
        break;
      }
    }
  }
  
  @Override
  public final boolean onLongClick(View v)
  {
    // Long clicks are forwarded only outside edit mode and only for the three channel row types;
    // returning false leaves the event unconsumed.
    if (adapter.isTabSettingsDone() && adapter.itemLongClickListener != null)
    {
      int itemViewType = getItemViewType();
      switch (RecyclerAdapterBase.ITEM_TYPE.valueOf(itemViewType))
      {
      case ITEM_TYPE_CH_ONTOP: 
      case ITEM_TYPE_CH_DISPLAYED: 
      case ITEM_TYPE_CH_HIDDEN: 
        adapter.itemLongClickListener.onLongClick(v, getBindingAdapterPosition());
        break;
      default: 
        break;
      }
    }
    return false;
  }
}
