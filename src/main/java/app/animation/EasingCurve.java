/*
 * Maps an animation fraction to an eased one using a curve chosen by the integer type. Types 0 to
 * 2 are elastic curves that overshoot, 3 to 5 are bounce curves built from parabolic arcs, and
 * other types return the fraction unchanged.
 */
package app.animation;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;

public final class EasingCurve implements Easing {

  @Override
  public float transform(float fraction) {
    switch (type) {
      case 0:
        Easing easing = EasingFunctionsKt.getEase();
        // Exact checks pin the elastic curves to 0 and 1, which the formula alone only
        // approximates.
        if (fraction == 0) {
          return 0.0f;
        }

        // At 0.5 this gives -(1/32) * 0.5 = -0.015625, dipping below zero.
        return fraction == 1.0f ? 1.0f : (float) (-(float) Math.pow(2.0f, (10.0f * fraction) - 10.0f)
        * Math.sin(((10.0f * fraction) - 10.75f) * 2.0943951023931953));
      case 1:
        Easing easing2 = EasingFunctionsKt.getEase();
        if (fraction == 0) {
          return 0.0f;
        }

        // At 0.5 this gives 1 + 0.5/32 = 1.015625, overshooting 1.
        return fraction == 1.0f ? 1.0f : (float) (1 + (float) Math.pow(2.0f, -10.0f * fraction)
            * Math.sin(((10.0f * fraction) - 0.75f) * 2.0943951023931953));
      case 2:
        Easing easing3 = EasingFunctionsKt.getEase();
        if (fraction == 0.0f) {
          return 0.0f;
        }

        return fraction == 1.0f ? 1.0f : (0.0f <= fraction && fraction <= 0.5f
            ? (float) (-((float) Math.pow(2.0f, (20.0f * fraction) - 10.0f)
                * Math.sin(((20.0f * fraction) - 11.125f) * 1.3962634015954636)) / 2.0f)
            : (float) (((float) Math.pow(2.0f, (-20.0f * fraction) + 10.0f)
                * Math.sin(((20.0f * fraction) - 11.125f) * 1.3962634015954636)) / 2.0f) + 1);
      case 3:
        Easing easing4 = EasingFunctionsKt.getEase();
        // At 0.5 the second arc gives 7.5625 * 0.04545456^2 + 0.75 = 0.765625; the last arc
        // reaches about 1 at 1.
        if (fraction < 0.36363637f)
          return 7.5625f * fraction * fraction;
        else if (fraction < 0.72727275f) {
          float t = fraction - 0.54545456f;
          return (7.5625f * t * t) + 0.75f;
        } else if (fraction < 0.90909094f) {
          float t = fraction - 0.8181818f;
          return (7.5625f * t * t) + 0.9375f;
        } else {
          float t = fraction - 0.95454544f;
          return (7.5625f * t * t) + 0.984375f;
        }
      case 4:
        Easing baseEasing = EasingFunctionsKt.getEaseOutBounce();

        // Mirrors the bounce-out curve so the bounces come at the start.
        return 1 - baseEasing.transform(1.0f - fraction);
      case 5:
        Easing baseEasing2 = EasingFunctionsKt.getEaseOutBounce();
        // At 0.25: (1 - 0.765625) / 2 = 0.1171875; the second half scales bounce-out into the
        // range 0.5 to 1.
        if (fraction < 0.5) {
          return ((1 - baseEasing2.transform(1.0f - (2.0f * fraction))) / 2.0f);
        } else {
          return ((baseEasing2.transform(2.0f * fraction - 1.0f) + 1) / 2.0f);
        }
      default:
        Easing easing5 = EasingKt.getFastOutSlowInEasing();

        // Unspecified easings are linear
        return fraction;
    }
  }

  public final int type;

  public EasingCurve(int type) {
    this.type = type;
  }
}
