package app.animation;

import androidx.compose.animation.core.TwoWayConverter;

import kotlin.jvm.functions.Function1;

/**
 * A convenience implementation of [TwoWayConverter] class, constructed with 2 lambdas converting
 * the data type to its vector representation and vice versa.
 *
 * @see TwoWayConverter
 */
public final class TwoWayFunctionConverter implements TwoWayConverter {
  /**
   * Both functions are stored as given and returned by the getters. Nothing checks that they are
   * inverses of each other.
   */
  public TwoWayFunctionConverter(Function1 convertToVector, Function1 convertFromVector) {
    this.convertToVector = convertToVector;
    this.convertFromVector = convertFromVector;
  }

  @Override
  public final Function1 getConvertToVector() {
    return convertToVector;
  }

  @Override
  public final Function1 getConvertFromVector() {
    return convertFromVector;
  }

  public final Function1 convertToVector;
  public final Function1 convertFromVector;
}
