/*
 * Animates a view's height between zero and its natural height, which it captures once from the
 * first pre-draw pass. expand and collapse each build a fresh ValueAnimator starting from the
 * current height, cancel the opposite animator if it is running, and attach a
 * VisibilityAnimatorListener; each frame writes the animated value into the view's layout params.
 */
package net.lantetix.phone.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ExpandAnimation {

    public final View targetView;
    public ValueAnimator expandAnimator;
    public ValueAnimator collapseAnimator;
    public int expandedHeight = 0;

    public ExpandAnimation(View target) {
        targetView = target;
        ViewTreeObserver observer = targetView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so expandedHeight keeps the first measured height
                // and later collapsed heights do not overwrite it; calling expand before the first
                // draw animates to 0.
                targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                expandedHeight = targetView.getHeight();
                return true;
            }
        });
    }

    public void expand() {
        // Cancelling a running collapse keeps two animators from writing heights at once, and
        // starting from the current height lets a reversal continue from mid-way.
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }
        expandAnimator = ValueAnimator.ofInt(targetView.getHeight(), expandedHeight);
        expandAnimator.addUpdateListener(this::applyHeight);

        expandAnimator.addListener(new VisibilityAnimatorListener(this, 0));
        expandAnimator.start();
    }

    public void collapse() {
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        collapseAnimator = ValueAnimator.ofInt(targetView.getHeight(), 0);
        collapseAnimator.addUpdateListener(this::applyHeight);
        collapseAnimator.addListener(new VisibilityAnimatorListener(this, 1));
        collapseAnimator.start();
    }

    /**
     * Gives the target view each animated height.
     */
    private void applyHeight(ValueAnimator animator) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        // The animators are built with ofInt, so the animated value is an Integer.
        params.height = (int) animator.getAnimatedValue();
        targetView.setLayoutParams(params);
    }
}
