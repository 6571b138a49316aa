package net.lantetix.phone.widget.recyclerview.adapter;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Countdown for a large live row, ticking once per second. When it ends, the adapter's callback is
 * notified if one is set.
 */
public final class LiveLargeCountdownTimer
  extends CountDownTimer
{
  public final LiveListAdapter.LiveLargeViewHolder holder;
  
  public LiveLargeCountdownTimer(LiveListAdapter.LiveLargeViewHolder paramLiveLargeViewHolder, long paramLong)
  {
    super(paramLong, 1000L);
    holder = paramLiveLargeViewHolder;
  }
  
  @Override
  public final void onFinish()
  {
    LiveListAdapter.ICountdownCallback localObject = holder.listAdapter.countdownCallback;
    if (localObject != null) {
      localObject.onFinish();
    }
  }
  
  @Override
  public final void onTick(long paramLong)
  {
    LiveListAdapter.LiveLargeViewHolder localHolder = holder;
    localHolder.countdownTextView.setCountDownTime(paramLong);
    // The reminder toggle is hidden during the last five minutes.
    int j;
    // Example: with 300000 ms left the toggle becomes GONE; with 301000 ms it stays visible.
    if (paramLong <= 300000L) {
      j = 8;
    } else {
      j = 0;
    }
    View localObject = localHolder.remindToggle;
    // Visibility is only set when it changes, so the view is not re-laid out every second.
    if (localObject.getVisibility() != j) {
      localObject.setVisibility(j);
    }
  }
}
