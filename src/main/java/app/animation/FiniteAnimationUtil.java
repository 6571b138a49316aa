package app.animation;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;

public abstract class FiniteAnimationUtil {

  /**
   * Velocity of the animation at the end of its duration.
   *
   * @param another The end value of the animation; usually the target value.
   * @return the velocity of the animation at the end of its duration
   */
  public static AnimationVector velocityOf(VectorizedFiniteAnimationSpec thisRef, AnimationVector initialValue, AnimationVector another, AnimationVector velocity) {
    // The velocity is evaluated at the spec's duration for these arguments, so it is the end
    // velocity.
    return VectorAnimationUtil.computeVelocity(thisRef, initialValue, another, velocity);
  }

  /**
   * Always false: a finite spec never reports itself as infinite.
   */
  public static boolean isInfiniteSpec(VectorizedFiniteAnimationSpec thisRef) {
    return isInfinite(thisRef);
  }

  // Finite specs never run infinitely.
  public static boolean isInfinite(VectorizedFiniteAnimationSpec thisRef) {
    return false;
  }
}
