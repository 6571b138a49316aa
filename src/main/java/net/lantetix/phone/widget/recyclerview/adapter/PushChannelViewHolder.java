/*
 * Row holder for a push-channel item. It hides its title view at creation and otherwise does
 * nothing: binding only casts the item to PushChannelBean, and click, long-click and unbind do
 * nothing.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;
import android.widget.TextView;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.PushChannelBean;

public final class PushChannelViewHolder
  extends RecyclerAdapterBase.ViewHolder
{
  public PushChannelViewHolder(View itemView)
  {
    super(itemView);
    ((TextView) itemView.findViewById(R.id.title)).setVisibility(View.GONE);
  }
  
  @Override
  public final void onBindData(IDiffDataHook item)
  {
    // The cast still fails for an item that is not a PushChannelBean.
    PushChannelBean bean = (PushChannelBean) item;
  }
  
  @Override
  public final void onClick(View v)
  {
  }
  
  @Override
  public final boolean onLongClick(View v)
  {
    // Returning false leaves long clicks unconsumed.
    return false;
  }
  
  @Override
  public final void onUnbindData()
  {
  }
}
