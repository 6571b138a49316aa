/*
 * Footer row of the channel-subscription list. Its only job is to switch its own visibility from
 * the adapter's edit state; it shows nothing from its TabBean. A full bind and a
 * PLChsSubscriptionEditMode payload bind both run the same visibility check. The empty item-touch
 * callbacks mean a drag changes nothing on this row.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

import java.util.List;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperViewHolder;
import net.lantetix.phone.widget.recyclerview.utils.PLChsSubscriptionEditMode;

public final class FooterViewHolder
  extends RecyclerAdapterBase.ViewHolder
  implements ItemTouchHelperViewHolder
{
  public final ChSubscriptionAdapter adapter;
  
  public FooterViewHolder(ChSubscriptionAdapter adapter, View itemView)
  {
    super(itemView);
    this.adapter = adapter;
  }
  
  // Hidden when settings are done and this is the last item.
  public final void updateVisibility()
  {
    // GONE removes its space entirely. The footer stays visible while editing, or whenever it is
    // not at the last position.
    if ((adapter.isTabSettingsDone()) && (getBindingAdapterPosition() == adapter.getItemCount() - 1)) {
      itemView.setVisibility(View.GONE);
    } else {
      itemView.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public final void onBindData(IDiffDataHook item, List payloads)
  {
    TabBean bean = (TabBean) item;
    // Only the first payload is checked, so callers must pass a non-empty list.
    if ((payloads.get(0) instanceof PLChsSubscriptionEditMode)) {
      updateVisibility();
    }
  }
  
  @Override
  public final void onBindData(IDiffDataHook item)
  {
    TabBean bean = (TabBean) item;
    updateVisibility();
  }
  
  @Override
  public final void onItemClear()
  {
  }
  
  @Override
  public final void onItemSelected()
  {
  }
}
