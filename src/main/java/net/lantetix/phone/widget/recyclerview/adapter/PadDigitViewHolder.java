/*
 * Holds one digit button of the invoice pad and tints its background once at creation from the
 * adapter's style: style 1 gets the second pad background colour, and any other value gets the
 * first. HolderClickForwarder reads this holder's adapter field to reach the item click listener.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.R;

public final class PadDigitViewHolder
  extends RecyclerView.ViewHolder
{
  public final PadAdapter adapter;
  public final Button digitButton;
  
  public PadDigitViewHolder(PadAdapter adapter, View itemView)
  {
    super(itemView);
    this.adapter = adapter;
    Context context = itemView.getContext();
    digitButton = (Button) itemView.findViewById(R.id.invoice_pad_digit);
    // The colour is chosen only here, so changing the adapter's style later does not recolour
    // existing holders.
    digitButton.setBackgroundColor(adapter.style == 1 ? ContextCompat.getColor(context, R.color.invoice_pad_background2)
      : ContextCompat.getColor(context, R.color.invoice_pad_background1));
  }
}
