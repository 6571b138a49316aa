package app.animation;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedAnimationSpec;

public abstract class VectorAnimationUtil {

  /**
   * Call this function to calculate the velocity of a [VectorizedAnimationSpec].
   *
   * @param another The end value (either target value or initial target value when the animation
   * was interrupted) of the animation.
   * @param velocity The start velocity of the animation.
   * @return The velocity of the input [VectorizedAnimationSpec].
   */
  public static AnimationVector computeVelocityFromSpec(VectorizedAnimationSpec thisRef, AnimationVector initialValue, AnimationVector another, AnimationVector velocity) {
    return computeVelocity(thisRef, initialValue, another, velocity);
  }

  /**
   * Uses the spec's own duration for these arguments as the play time. The result is therefore the
   * velocity at completion, not the start velocity passed in.
   */
  public static AnimationVector computeVelocity(VectorizedAnimationSpec thisRef, AnimationVector initialValue, AnimationVector another, AnimationVector velocity) {
    long playTimeNanos = thisRef.getDurationNanos(initialValue, another, velocity);
    return thisRef.getVelocityFromNanos(playTimeNanos, initialValue, another, velocity);
  }
}
