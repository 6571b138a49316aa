package app.animation;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

public abstract class DurationAnimationUtil {

  /**
   * The total duration is the duration of the animation plus its delay, in nanoseconds.
   *
   * @return total duration of the animation
   */
  public static long totalDurationNanosFromSpec(VectorizedDurationBasedAnimationSpec thisRef, AnimationVector initialValue, AnimationVector another, AnimationVector velocity) {
    return totalDurationNanos(thisRef, initialValue, another, velocity);
  }

  /**
   * The delay is added before converting to nanoseconds. For example, 300 ms plus 100 ms of delay
   * gives 400,000,000 ns. The value arguments are not read.
   */
  public static long totalDurationNanos(VectorizedDurationBasedAnimationSpec thisRef, AnimationVector initialValue, AnimationVector another, AnimationVector velocity) {
    int delayMillis = thisRef.getDelayMillis();
    return (thisRef.getDurationMillis() + delayMillis) * 1000000L;
  }

  /**
   * Velocity of the animation at the end of its duration.
   *
   * @return the velocity of the animation at the end of its duration
   * @see VectorizedDurationBasedAnimationSpec.getVelocityFromNanos
   */
  public static AnimationVector velocityFromDuration(VectorizedDurationBasedAnimationSpec thisRef, AnimationVector initialValue, AnimationVector another, AnimationVector velocity) {
    // Play time comes from the spec's getDurationNanos, not from totalDurationNanos.
    return VectorAnimationUtil.computeVelocity(thisRef, initialValue, another, velocity);
  }

  /**
   * This always returns false, because FiniteAnimationUtil.isInfinite is constant.
   */
  public static boolean isInfiniteSpec(VectorizedDurationBasedAnimationSpec thisRef) {
    return FiniteAnimationUtil.isInfinite(thisRef);
  }
}
