/*
 * Click listener for a pad digit that reports the click to the pad adapter's item click listener,
 * passing the holder's current adapter position.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

public final class HolderClickForwarder
  implements View.OnClickListener
{
  public final PadDigitViewHolder holder;
  
  public HolderClickForwarder(PadDigitViewHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final void onClick(View v)
  {
    // The listener is looked up on each click and skipped when none is set.
    RecyclerAdapterBase.OnItemClickListener listener = holder.adapter.itemClickListener;
    if (listener != null) {
      listener.onClick(v, holder.getBindingAdapterPosition());
    }
  }
}
