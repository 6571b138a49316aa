/*
 * Countdown for a large live item. On each one-second tick it updates the holder's countdown text
 * and shows or hides the reminder toggle by the remaining time. When it finishes, it calls the
 * list adapter's countdown callback, if one is set.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.os.CountDownTimer;
import android.view.View;

public final class LiveLargeCountdownTimer
  extends CountDownTimer
{
  public final LiveListAdapter.LiveLargeViewHolder holder;
  
  public LiveLargeCountdownTimer(LiveListAdapter.LiveLargeViewHolder holder, long millisInFuture)
  {
    // The tick interval is 1000 ms, so onTick runs about once per second.
    super(millisInFuture, 1000L);
    this.holder = holder;
  }
  
  @Override
  public final void onFinish()
  {
    LiveListAdapter.ICountdownCallback callback = holder.listAdapter.countdownCallback;
    if (callback != null) {
      callback.onFinish();
    }
  }
  
  @Override
  public final void onTick(long millisUntilFinished)
  {
    holder.countdownTextView.setCountDownTime(millisUntilFinished);
    // The reminder toggle is hidden during the last five minutes.
    int visibility;
    // 300000 ms is the threshold. E.g. a tick at 299000 hides the toggle and one at 301000 shows
    // it.
    if (millisUntilFinished <= 300000L) {
      visibility = View.GONE;
    } else {
      visibility = View.VISIBLE;
    }
    View remindToggle = holder.remindToggle;
    // Visibility is set only when it changes, so ticks with no change leave the view untouched.
    if (remindToggle.getVisibility() != visibility) {
      remindToggle.setVisibility(visibility);
    }
  }
}
