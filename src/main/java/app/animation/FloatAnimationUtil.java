package app.animation;

import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedAnimationSpec;
import androidx.compose.animation.core.VectorizedFloatAnimationSpec;

public abstract class FloatAnimationUtil {

  /**
   * Converts the [FloatAnimationSpec] to a non-type-based [VectorizedAnimationSpec].
   *
   * @see vectorize
   */
  public static VectorizedAnimationSpec newVectorized(FloatAnimationSpec thisRef, TwoWayConverter converter) {
    // Delegates to the spec's own vectorize, which may wrap it differently from toVectorized.
    return thisRef.vectorize(converter);
  }

  /**
   * The converter is ignored, and thisRef is wrapped directly as a vectorized float spec.
   */
  public static VectorizedFloatAnimationSpec toVectorized(FloatAnimationSpec thisRef, TwoWayConverter converter) {
    return new VectorizedFloatAnimationSpec<>(thisRef);
  }

  /**
   * Play time is the spec's duration for these values. The returned velocity is therefore the one
   * at the end, not the start velocity passed in.
   */
  public static float computeVelocity(FloatAnimationSpec thisRef, float initialValue, float another, float velocity) {
    long playTimeNanos = thisRef.getDurationNanos(initialValue, another, velocity);
    return thisRef.getVelocityFromNanos(playTimeNanos, initialValue, another, velocity);
  }

  /**
   * Call this function to calculate the velocity of a [FloatAnimationSpec].
   *
   * @param initialValue The start value of the animation.
   * @param another The end value (either target value or initial target value when the animation
   * was interrupted) of the animation.
   * @param velocity The start velocity of the animation.
   * @return The velocity of the input [FloatAnimationSpec].
   */
  public static float computeVelocityFromSpec(FloatAnimationSpec thisRef, float initialValue, float another, float velocity) {
    return computeVelocity(thisRef, initialValue, another, velocity);
  }

  /**
   * Same result as toVectorized, so the converter is ignored here as well.
   */
  public static VectorizedFloatAnimationSpec toVectorizedSpec(FloatAnimationSpec thisRef, TwoWayConverter converter) {
    return toVectorized(thisRef, converter);
  }
}
