/*
 * Pairs the current thread's Choreographer with a type-0 FrameDispatcher bound to this holder, so
 * each postFrameCallback call requests one animation pass on the next frame.
 */
package app.animation.frame;

import android.view.Choreographer;

import base.CallbackHolder;

import common.TypedCallback;

public final class FrameScheduler extends CallbackHolder {
  public final FrameDispatcher frameCallback = new FrameDispatcher(this, 0);
  
  public final Choreographer choreographer = Choreographer.getInstance();
  
  public FrameScheduler(TypedCallback callback) {
    super(callback, 1);
  }
  
  public final void postFrameCallback() {
    Choreographer choreographer = this.choreographer;
    FrameDispatcher frameDispatcher = this.frameCallback;
    choreographer.postFrameCallback(frameDispatcher);
  }
}
