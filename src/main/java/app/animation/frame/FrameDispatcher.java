/*
 * Choreographer frame callback that branches on type: type 0 runs one animation pass over the
 * AnimationHandler reached through the target FrameScheduler's callback owner, type 1 hands the
 * frame to a cast zzeb, and any other type posts message 2 to a DrawHandler. The animation pass
 * posts the next frame for as long as callbacks remain, so passes repeat until the list empties.
 */
package app.animation.frame;

import android.os.SystemClock;
import android.view.Choreographer;

import androidx.collection.SimpleArrayMap;

import com.google.android.gms.internal.cast.zzeb;

import common.TypedCallback;

import java.util.ArrayList;

import master.flame.danmaku.controller.DrawHandler;

public final class FrameDispatcher implements Choreographer.FrameCallback {
  public final Object target;

  // 0: animation frame, 1: cast frame callback, 2: danmaku redraw
  public int type;

    public FrameDispatcher(Object obj, int i) {
        this.target = obj;
        this.type = i;
    }

    public FrameDispatcher(DrawHandler handler) {
        this(handler, 2);
    }

  @Override
  public final void doFrame(long frameTimeNanos) {
    switch (type) {
    case 0:
      FrameScheduler frameScheduler = (FrameScheduler) this.target;
      TypedCallback callback = (TypedCallback) frameScheduler.callback;
      ((AnimationHandler) callback.owner).frameTime = SystemClock.uptimeMillis();
      AnimationHandler animationHandler = (AnimationHandler) callback.owner;
      // l is the handler's frameTime, just set from uptimeMillis rather than from frameTimeNanos,
      // and every callback in this pass receives it.
      long l = animationHandler.frameTime;
      long now = SystemClock.uptimeMillis();
      int j = 0;
      while (true) {
        ArrayList<AnimationFrameCallback> arrayList = animationHandler.animations;
        // The size is read again on each turn, so callbacks appended during this pass also run in
        // this frame, while null slots are skipped.
        if (j < arrayList.size()) {
          AnimationFrameCallback animation = arrayList.get(j);
          if (animation != null) {
            boolean due;
            SimpleArrayMap<AnimationFrameCallback, Long> simpleArrayMap = animationHandler.startTimes;
            Long startTime = simpleArrayMap.get(animation);
            if (startTime != null) {
              // A start time strictly before now makes the callback due and drops its entry, so
              // later frames skip the check; with start 1000, now 1000 waits and now 1001 runs. A
              // callback with no entry is always due.
              if (startTime.longValue() < now) {
                simpleArrayMap.remove(animation);
                due = true;
              } else {
                due = false;
              }
            } else {
              due = true;
            }
            // Animations whose start time has not passed yet skip this frame.
            if (due)
              animation.doAnimationFrame(l);
          }
          j++;
          continue;
        }
        break;
      }
      animationHandler = (AnimationHandler) callback.owner;
      if (animationHandler.needsCleanup) {
        // Walks backwards so that removing index j does not shift the entries still to be checked.
        j = animationHandler.animations.size();
        while (true) {
          if (--j >= 0) {
            if (animationHandler.animations.get(j) == null)
              animationHandler.animations.remove(j);
            continue;
          }
          animationHandler.needsCleanup = false;
          break;
        }
      }
      // Null slots left when needsCleanup was false still count toward this size.
      if (((AnimationHandler) callback.owner).animations.size() > 0) {
        animationHandler = (AnimationHandler) callback.owner;
        // The scheduler is built around commitRunnable on first need and then reused for every
        // later frame.
        if (animationHandler.scheduler == null)
          animationHandler.scheduler = new FrameScheduler(animationHandler.commitRunnable);
        animationHandler.scheduler.postFrameCallback();
      }
      return;
    case 1:
      ((zzeb) this.target).doFrame(frameTimeNanos);
      return;
    default:
      ((DrawHandler) this.target).sendEmptyMessage(2);
      return;
    }
  }
}
