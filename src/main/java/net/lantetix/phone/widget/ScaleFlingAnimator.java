/*
 * Plays a fling on a GestureImageView by scrolling it by a shrinking offset on each frame. The
 * offset starts at (vecX, vecY) and is multiplied by 0.9 after every scroll. The animator cancels
 * itself once the view can no longer scroll or the offset's length drops below 1.
 */
package net.lantetix.phone.widget;

import android.animation.ValueAnimator;

public final class ScaleFlingAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final GestureImageView view;
    public final float[] scaleVector;

    public ScaleFlingAnimator(GestureImageView view, float vecX, float vecY) {
        this.view = view;
        setFloatValues(0.0f, 1.0f);
        // Effectively unbounded, since the animation ends through cancel() below rather than
        // through its duration.
        setDuration(1000000L);
        addUpdateListener(this);
        this.scaleVector = new float[]{vecX, vecY};
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float[] vector = this.scaleVector;
        float x = vector[0];
        float y = vector[1];
        boolean moved = this.view.scrollImage(x, y);
        // slow the fling down on every frame
        float[] decayVector = this.scaleVector;
        float nextX = decayVector[0];
        nextX *= 0.9f;
        decayVector[0] = nextX;
        float nextY = decayVector[1];
        nextY *= 0.9f;
        decayVector[1] = nextY;
        if (moved) {
            // Example: starting at (10, 0), the 22nd scroll uses about 1.09, which leaves 0.98 and
            // ends the fling.
            if (GestureImageView.MathUtils.getDistance(0.0f, 0.0f, nextX, nextY) < 1.0f) {
                animation.cancel();
            }
        } else {
            animation.cancel();
        }
    }
}
