package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;
import android.widget.TextView;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.PushChannelBean;

public final class PushChannelViewHolder
  extends RecyclerAdapterBase.ViewHolder
{
  public PushChannelViewHolder(View paramView)
  {
    super(paramView);
    ((TextView) paramView.findViewById(R.id.title)).setVisibility(8);
  }
  
  @Override
  public final void onBindData(IDiffDataHook paramIDiffDataHook)
  {
    // Binding changes no views; the cast fails for data that is not a PushChannelBean.
    PushChannelBean localPushChannelBean = (PushChannelBean) paramIDiffDataHook;
  }
  
  @Override
  public final void onClick(View paramView)
  {
  }
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    // Long presses are never consumed.
    return false;
  }
  
  @Override
  public final void onUnbindData()
  {
  }
}
