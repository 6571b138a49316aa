/*
 * Moves a GestureImageView from one geometry to another by linear interpolation over an animated
 * fraction from 0 to 1. Mode 0, from the RectF constructor, moves four edges into view.maskRect.
 * Mode 1, from the Matrix constructors, moves the nine matrix values into view.transformMatrix and
 * notifies the view. Each frame invalidates the view, and the caller still has to call start().
 */
package net.lantetix.phone.widget;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Animates a rect or a matrix of the image view from one value to another.
 */

public final class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final GestureImageView view;
    /**
     * Stays 0 for the rect constructor and is set to 1 by the matrix one; onAnimationUpdate treats
     * any non-zero value as matrix mode.
     */
    public int mode = 0;
    public final float[] startValues;
    public final float[] endValues;
    public final float[] currentValues;

    public MatrixAnimator(GestureImageView view, Matrix from, Matrix to) {
        // Default length of 200 ms.
        this(view, from, to, 200L);
    }

    public MatrixAnimator(final GestureImageView view, Matrix from, Matrix to, long duration) {
        this.mode = 1;
        this.view = view;
        startValues = new float[9];
        endValues = new float[9];
        currentValues = new float[9];
        this.setFloatValues(0.0F, 1.0F);
        this.setDuration(duration);
        this.addUpdateListener(this);
        from.getValues(startValues);
        to.getValues(endValues);
    }

    public MatrixAnimator(GestureImageView view, RectF from, RectF to, long duration) {
        this.view = view;
        startValues = new float[4];
        endValues = new float[4];
        currentValues = new float[4];
        this.setFloatValues(0.0F, 1.0F);
        this.setDuration(duration);
        this.addUpdateListener(this);
        startValues[0] = from.left;
        startValues[1] = from.top;
        startValues[2] = from.right;
        startValues[3] = from.bottom;
        endValues[0] = to.left;
        endValues[1] = to.top;
        endValues[2] = to.right;
        endValues[3] = to.bottom;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                float animateTime = (Float) animation.getAnimatedValue();
                for (int i = 0; i < 4; i++) {
                    // Linear blend: a left edge going from 0 to 100 sits at 25 when the fraction
                    // is 0.25.
                    currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * animateTime;
                }
                if (view.maskRect == null) {
                    // Created on the first rect frame, so the view may start with no mask.
                    view.maskRect = new RectF();
                }
                view.maskRect.set(currentValues[0], currentValues[1], currentValues[2], currentValues[3]);
                view.invalidate();
                return;
            default:
                animateTime = (Float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    // Each of the nine entries is blended on its own, in the same way as the rect
                    // edges above.
                    currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * animateTime;
                }
                view.transformMatrix.setValues(currentValues);
                view.onTransformMatrixChanged();
                view.invalidate();
                return;
        }
    }
}
