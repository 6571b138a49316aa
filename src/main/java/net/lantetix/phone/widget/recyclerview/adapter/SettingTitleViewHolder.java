/*
 * Shows a section title in a settings list from the bean's string resource. It hides the title
 * view when the resolved text is blank. Title clicks go through GenericSettingsClickHandler and
 * reach the adapter as clicks on the row.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;
import android.widget.TextView;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.SettingItemBean;
import app.text.StringUtils;

public final class SettingTitleViewHolder
  extends RecyclerAdapterBase.ViewHolder
{
  public final SettingsClickListener clickListener;
  public final TextView titleView;
  
  public SettingTitleViewHolder(View itemView, GenericSettingsClickHandler clickHandler)
  {
    super(itemView);
    clickListener = clickHandler;
    titleView = (TextView) itemView.findViewById(R.id.title);
    // The click listener is set once here, not on each bind. A title click is reported as a click
    // on the row, at the holder's current position.
    titleView.setOnClickListener(v -> ((GenericSettingsClickHandler) clickListener).dispatchClick(getBindingAdapterPosition(), itemView));
  }
  
  @Override
  public final void onUnbindData()
  {
    // The null checks let this holder bind and unbind layouts that have no title view.
    if (titleView != null) {
      titleView.setText(null);
    }
  }
  
  @Override
  public final void onBindData(IDiffDataHook item)
  {
    SettingItemBean bean = (SettingItemBean) item;
    if (titleView != null)
    {
      int titleResId = bean.getTitleResId();
      // The bean must carry a valid string resource id, since getString resolves it directly.
      String title = itemView.getContext().getString(titleResId);
      // Blank text is cleared and the view set to GONE, so the row collapses instead of showing an
      // empty title.
      if ((title != null) && (!StringUtils.isBlank(title)))
      {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
      }
      else
      {
        titleView.setText(null);
        titleView.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  public final boolean onLongClick(View v)
  {
    // Returning false leaves long clicks unconsumed.
    return false;
  }
}
