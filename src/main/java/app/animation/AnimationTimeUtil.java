package app.animation;

import androidx.compose.animation.core.Animation;

public abstract class AnimationTimeUtil {

  /**
   * Client that needs to know whether an animation is finished at a given play time can query
   * [Animation.isFinished].
   *
   * @return true if the animation is finished at the [playTimeNanos]; false otherwise.
   * @see Animation
   */
  public static boolean isFinishedAt(Animation thisRef, long playTimeNanos) {
    return isFinished(thisRef, playTimeNanos);
  }

  /**
   * At exactly getDurationNanos() the animation already counts as finished, because the comparison
   * is inclusive.
   */
  public static boolean isFinished(Animation thisRef, long playTimeNanos) {
    return playTimeNanos >= thisRef.getDurationNanos();
  }
}
