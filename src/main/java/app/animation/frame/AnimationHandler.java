/*
 * Shared per-frame animation state: the registered callbacks, optional start times that hold a
 * callback back, the last frame time and a lazily built scheduler, all read and updated by
 * FrameDispatcher on each frame.
 */
package app.animation.frame;

import androidx.collection.SimpleArrayMap;

import common.TypedCallback;

import java.util.ArrayList;

public final class AnimationHandler {
  public static final ThreadLocal<AnimationHandler> handlerThreadLocal = new ThreadLocal<AnimationHandler>();
  
  public final TypedCallback commitRunnable = new TypedCallback(this, 11);
  
  public FrameScheduler scheduler;
  
  public final SimpleArrayMap<AnimationFrameCallback, Long> startTimes = new SimpleArrayMap();
  
  public final ArrayList<AnimationFrameCallback> animations = new ArrayList<AnimationFrameCallback>();
  
  public long frameTime = 0L;
  
  public boolean needsCleanup = false;
}
