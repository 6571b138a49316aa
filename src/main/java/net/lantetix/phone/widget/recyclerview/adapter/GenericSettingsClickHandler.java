package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

public final class GenericSettingsClickHandler
  implements SettingsClickListener
{
  public final GenericSettingsAdapter adapter;

  public GenericSettingsClickHandler(GenericSettingsAdapter paramGenericSettingsAdapter)
  {
    adapter = paramGenericSettingsAdapter;
  }

  /**
   * The adapter's listener is read at click time, so a listener set later still receives clicks.
   * With no listener, nothing happens.
   */
  public final void dispatchClick(int paramInt, View paramView)
  {
    RecyclerAdapterBase.OnItemClickListener localOnItemClickListener = adapter.itemClickListener;
    if (localOnItemClickListener != null) {
      localOnItemClickListener.onClick(paramView, paramInt);
    }
  }
}
