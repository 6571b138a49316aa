/*
 * Sets the visibility of an ExpandAnimation's targetView around an animator. Mode 0 makes the view
 * VISIBLE when the animator starts, and any other mode makes it GONE when the animator ends.
 */
package net.lantetix.phone.widget;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

public final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final ExpandAnimation animation;

    public VisibilityAnimatorListener(ExpandAnimation animation, int mode) {
        this.mode = mode;
        this.animation = animation;
    }

    @Override
    public final void onAnimationCancel(@NonNull Animator animator) {
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animator) {
        // Animator.cancel() also calls onAnimationEnd, so a cancelled animation in a non-zero mode
        // still hides the view.
        switch (mode) {
            case 0:
                break;
            default:
                animation.targetView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(@NonNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NonNull Animator animator) {
        switch (mode) {
            case 0:
                animation.targetView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
