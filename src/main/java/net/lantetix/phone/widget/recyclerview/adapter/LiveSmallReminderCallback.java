/*
 * Callback run with the reminder toggle's new checked state for a small live item. It mirrors the
 * large-item version. When a reminder listener is present, it builds a LiveReminderBean from the
 * item and hands it with the toggle to the listener. It then logs an optional GA4 notice event and
 * a remind-on or remind-off video action through the adapter.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.LiveReminderBean;
import net.lantetix.phone.common.constant.EtGaConst;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

public final class LiveSmallReminderCallback
  implements Function1
{
  public final LiveListAdapter.LiveSmallViewHolder holder;
  public final LiveListAdapter.Item item;
  
  public LiveSmallReminderCallback(LiveListAdapter.LiveSmallViewHolder holder, LiveListAdapter.Item item)
  {
    this.holder = holder;
    this.item = item;
  }
  
  @Override
  public final Object invoke(Object checkedValue)
  {
    // A null argument fails when it is unboxed, so the toggle must always supply a Boolean.
    Boolean checked = (Boolean) checkedValue;
    if (holder.reminderListener != null)
    {
      // The bean carries the item's id, start time, end time and title in that order, built fresh
      // on each toggle.
      LiveReminderBean bean = new LiveReminderBean(item.getId(), item.getStartTime(), item.getEndTime(), item.getTitle());
      EtToggleView remindView = holder.remindToggle;
      holder.reminderListener.onReminderChanged(checked, bean, remindView);
      Ga4LiveHelper ga4Helper = holder.ga4Helper;
      if (ga4Helper != null) {
        // The GA4 helper is optional; when it is null, only the video action below is recorded.
        ga4Helper.logEventNotice(null, checked, item.getId(), item.getTitle());
      }
      LiveListAdapter adapter = holder.listAdapter;
      if (checked) {
        LiveListAdapter.trackVideoAction(adapter, EtGaConst.VideoAction.REMIND_ON, item);
      } else {
        LiveListAdapter.trackVideoAction(adapter, EtGaConst.VideoAction.REMIND_OFF, item);
      }
    }
    // FALSE is returned on every path, including when no listener is set.
    return Boolean.FALSE;
  }
}
