/*
 * Slides a footer view down by its full height when the user scrolls or flings down, and slides it
 * back when they scroll up, as a CoordinatorLayout behavior. Nested scrolls start only on the
 * vertical axis and only when the scrolling target is not tagged with the configured opt-out
 * string. Each pre-scroll and pre-fling first resets the running offset if the direction has
 * reversed. It then checks whether the motion is large enough to snap, and only then adds the
 * motion to mScrollOffset. That offset is the state shared by all three steps, so their order
 * matters.
 */
package net.lantetix.phone.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import net.lantetix.phone.R;

import animation.FooterAnimatorListener;

public class FooterBehavior
    extends CoordinatorLayout.Behavior<View>
{
	/**
	 * Static, so every instance shares one interpolator.
	 */
	public static final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
	/**
	 * Footer height in pixels; it is both the snap threshold and the distance the footer travels.
	 */
	public final int mFooterHeight;
	public final String mDisableBehaviorTag;
	/**
	 * Running sum of scroll deltas and fling velocities since the last direction change; its sign
	 * gives the current direction.
	 */
	public float mScrollOffset = 0;

	public FooterBehavior(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mFooterHeight = context.getResources().getDimensionPixelSize(R.dimen.footer_height);
		mDisableBehaviorTag = context.getResources().getString(R.string.disable_coordinator_behavior);
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
	                                   View child,
	                                   View directTargetChild,
	                                   View target,
	                                   int axes)
	{

		// A target whose tag equals the configured string never starts a nested scroll, so this
		// footer ignores it.
		Object tag = target.getTag();
		if (tag != null && tag instanceof String) {
			if (mDisableBehaviorTag.equals(tag)) {
				return false;
			}
		}

		String output = "[onStartNestedScroll] nestedScrollAxes: " + axes;
		// Only vertical scrolls are followed; horizontal-only scrolls return false.
		boolean result = ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
		return result;
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
	                              View child,
	                              View target,
	                              int dx,
	                              int dy,
	                              int[] consumed)
	{
		cancelOnDirectionChange(child, dy);
		// Passes the offset after this step and the offset before it, so a snap fires only when
		// the total first crosses the footer height: with height 100, offset 80 and dy 30, 110 >=
		// 100 and 80 < 100 hides the footer; the next dy 10 sees 110 >= 100 and does nothing.
		animateFooterSnap(child, mScrollOffset + dy, mScrollOffset);
		// consumed is left untouched, so the target still scrolls by the full dy.
		mScrollOffset += dy;
	}

	@Override
	public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout,
	                                View child,
	                                View target,
	                                float velocityX,
	                                float velocityY)
	{
		cancelOnDirectionChange(child, velocityY);
		// The fling velocity itself is compared with the footer height in pixels, so a fast enough
		// fling snaps even from a zero offset.
		animateFooterSnap(child, velocityY, mScrollOffset);
		mScrollOffset += velocityY;
		return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
	}

	public final void cancelOnDirectionChange(@NonNull View footerView, float yScroll)
	{

		// Runs only when the offset and the new motion have opposite signs; a zero offset or zero
		// motion leaves the running animation and the offset alone.
		if ((yScroll > 0 && mScrollOffset < 0) || (yScroll < 0 && mScrollOffset > 0)) {
			footerView.animate().cancel();
			mScrollOffset = 0;
		}
	}

	// Slides the footer fully out (scrolling down) or back in (scrolling up) once the movement exceeds the footer height
	public final void animateFooterSnap(@NonNull View footerView, float yVelocity, float yOffset)
	{

		// Skips any motion below the footer height, and any offset already past it, so one gesture
		// starts at most one snap.
		if ((Math.abs(yVelocity) >= mFooterHeight) && (Math.abs(yOffset) < mFooterHeight)) {

			long duration;

			if (yVelocity > 0) {

				// Duration scales with the distance left: with height 100 and translationY 40,
				// (100 - 40) / 100 * 500 gives 300 ms.
				duration = (long) ((mFooterHeight - footerView.getTranslationY()) / mFooterHeight * 500.0F);

				footerView.animate()
						.translationY(mFooterHeight)
						.setInterpolator(interpolator)
						.setDuration(duration)
						.setListener(new FooterAnimatorListener(0, this,
								footerView))
						.start();

			} else if (yVelocity < 0) {

				// With height 100 and translationY 40, 40 / 100 * 500 gives 200 ms; a velocity of
				// exactly zero takes neither branch.
				duration = (long) (footerView.getTranslationY() / mFooterHeight * 500.0F);

				footerView.animate()
						.translationY(0)
						.setInterpolator(interpolator)
						.setDuration(duration)
						.setListener(new FooterAnimatorListener(1, this,
								footerView))
						.start();
			}


		}
	}
}
