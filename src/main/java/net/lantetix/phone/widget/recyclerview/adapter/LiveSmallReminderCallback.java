package net.lantetix.phone.widget.recyclerview.adapter;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.LiveReminderBean;
import net.lantetix.phone.common.constant.EtGaConst;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

/**
 * Reminder toggle callback for a small live row; the argument is the new checked state.
 */
public final class LiveSmallReminderCallback
  implements Function1
{
  public final LiveListAdapter.LiveSmallViewHolder holder;
  public final LiveListAdapter.Item item;
  
  public LiveSmallReminderCallback(LiveListAdapter.LiveSmallViewHolder paramLiveSmallViewHolder, LiveListAdapter.Item paramItem)
  {
    holder = paramLiveSmallViewHolder;
    item = paramItem;
  }
  
  @Override
  public final Object invoke(Object paramObject)
  {
    Boolean paramBoolean = (Boolean) paramObject;
    LiveListAdapter.LiveSmallViewHolder localHolder = holder;
    // Without a reminder listener nothing is reported, including both analytics events.
    if (localHolder.reminderListener != null)
    {
      LiveListAdapter.Item localItem = item;
      // The reminder is built from the item captured at bind time, not from whatever the row shows
      // now.
      LiveReminderBean bean = new LiveReminderBean(localItem.getId(), localItem.getStartTime(), localItem.getEndTime(), localItem.getTitle());
      boolean bool1 = paramBoolean;
      EtToggleView remindView = localHolder.remindToggle;
      localHolder.reminderListener.onReminderChanged(bool1, bean, remindView);
      Ga4LiveHelper localGa4Helper = localHolder.ga4Helper;
      if (localGa4Helper != null) {
        // The GA4 event is optional; the REMIND_ON/REMIND_OFF event is always sent once a listener
        // exists.
        localGa4Helper.logEventNotice(null, paramBoolean, localItem.getId(), localItem.getTitle());
      }
      boolean bool2 = paramBoolean;
      LiveListAdapter localAdapter = localHolder.listAdapter;
      if (bool2) {
        LiveListAdapter.trackVideoAction(localAdapter, EtGaConst.VideoAction.REMIND_ON, localItem);
      } else {
        LiveListAdapter.trackVideoAction(localAdapter, EtGaConst.VideoAction.REMIND_OFF, localItem);
      }
    }
    return Boolean.FALSE;
  }
}
