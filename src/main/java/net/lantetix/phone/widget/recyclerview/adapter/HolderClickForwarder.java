package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

public final class HolderClickForwarder
  implements View.OnClickListener
{
  public final PadDigitViewHolder holder;
  
  public HolderClickForwarder(PadDigitViewHolder paramPadDigitViewHolder)
  {
    holder = paramPadDigitViewHolder;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    PadDigitViewHolder localHolder = holder;
    // Listener and position are read at click time. The position is -1 (NO_POSITION) while the row
    // is detached from its data.
    RecyclerAdapterBase.OnItemClickListener localObject = localHolder.adapter.itemClickListener;
    if (localObject != null) {
      localObject.onClick(paramView, localHolder.getBindingAdapterPosition());
    }
  }
}
