/*
 * Forwards a settings row click to the adapter's item click listener as view and position. Both
 * settings holder types in this package take one of these through their constructors.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

public final class GenericSettingsClickHandler
  implements SettingsClickListener
{
  public final GenericSettingsAdapter adapter;

  public GenericSettingsClickHandler(GenericSettingsAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void dispatchClick(int position, View view)
  {
    // The listener is read on each click, so one set after the holders were made is still used;
    // with none set, the click is dropped.
    RecyclerAdapterBase.OnItemClickListener listener = adapter.itemClickListener;
    if (listener != null) {
      listener.onClick(view, position);
    }
  }
}
