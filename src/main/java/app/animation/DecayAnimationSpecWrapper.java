/*
 * Lets a float decay spec serve as a typed decay spec by keeping it in a public field and building
 * a ReplyErrorHandler from it when vectorize is called.
 */
package app.animation;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.animation.core.FloatDecayAnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedDecayAnimationSpec;

/**
 * Converts the given [FloatDecayAnimationSpec] to a [DecayAnimationSpec].
 * @see vectorize
 */
public final class DecayAnimationSpecWrapper implements DecayAnimationSpec {
  public DecayAnimationSpecWrapper(FloatDecayAnimationSpec spec) {
    this.spec = spec;
  }

  @Override
  public final VectorizedDecayAnimationSpec vectorize(TwoWayConverter converter) {
    // Each call builds a new object over the same stored spec.
    return new ReplyErrorHandler(spec);
  }

  public final FloatDecayAnimationSpec spec;
}
