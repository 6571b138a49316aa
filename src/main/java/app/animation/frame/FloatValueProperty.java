/*
 * Lets an animation drive a FloatValueHolder through the FloatPropertyCompat interface; the target
 * object argument is ignored, so every read and write goes to the one holder given at
 * construction.
 */
package app.animation.frame;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.FloatValueHolder;

public final class FloatValueProperty extends FloatPropertyCompat {
    public final FloatValueHolder holder;

    public FloatValueProperty(FloatValueHolder holder) {
        super("FloatValueHolder");
        this.holder = holder;
    }

    @Override
    public final float getValue(Object obj) {
        return this.holder.getValue();
    }

    @Override
    public final void setValue(Object obj, float value) {
        this.holder.setValue(value);
    }
}
