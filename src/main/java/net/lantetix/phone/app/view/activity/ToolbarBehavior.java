/*
 * Controls how the activity's app bar collapses and scrolls, looking up its views by id on every
 * call. setScrolling turns scroll-driven collapsing off by zeroing the toolbar's scroll flags and
 * removing the AppBarLayout behavior. It turns collapsing back on by restoring the saved flags and
 * attaching a fresh behavior. setCollapsingToolbarEnabled expands or collapses the bar and shows
 * or hides the image container to match.
 */
package net.lantetix.phone.app.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.interfaces.IToolbarBehavior;

public final class ToolbarBehavior implements IToolbarBehavior {
    public final BaseActivity activity;
    /**
     * Zero means nothing is saved, so the next enable leaves the current flags alone.
     */
    public int savedScrollFlags;   // scroll flags kept while scrolling is disabled

    public ToolbarBehavior(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setCollapsingToolbarEnabled(boolean enabled) {
        setExpanded(enabled);

        View bottomCollapsingImageContainerView = activity.findViewById(R.id.collapsing_image_container);
        if (null != bottomCollapsingImageContainerView) {
            bottomCollapsingImageContainerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        // This overload never animates.
        setExpanded(expanded, false);
    }

    @Override
    public void setScrolling(boolean scrolling) {
        AppBarLayout appBarLayout = activity.findViewById(R.id.et_app_bar_layout);
        if (null == appBarLayout) {
            return;
        }

        Toolbar toolbar = activity.findViewById(R.id.et_toolbar);
        CollapsingToolbarLayout collapsingToolbar = activity.findViewById(R.id.collapsing_toolbar);
        AppBarLayout.LayoutParams params = null;
        // The collapsing toolbar takes precedence: when it exists, its flags are the ones saved
        // and restored, and the plain toolbar's are left alone.
        if (null != collapsingToolbar) {
            params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        } else if (null != toolbar) {
            params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        }

        if (null != params) {
            CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            if (scrolling) {
                // For example, saved flags of SCROLL plus EXIT_UNTIL_COLLAPSED are written back
                // and the saved value drops to 0. A second enable call then finds nothing to
                // restore.
                if (0 != savedScrollFlags) {
                    params.setScrollFlags(savedScrollFlags);
                    savedScrollFlags = 0;
                }
                if (null == appBarLayoutParams.getBehavior()) {
                    appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
                    // Setting the params again makes the parent pick up the new behavior.
                    appBarLayout.setLayoutParams(appBarLayoutParams);
                }
            } else {
                // Flags are saved only when they are non-zero, so disabling twice does not
                // overwrite the saved flags with 0.
                if (0 != params.getScrollFlags()) {
                    savedScrollFlags = params.getScrollFlags();
                    params.setScrollFlags(0);
                }
                if (null != appBarLayoutParams.getBehavior()) {
                    // Without a behavior, the app bar stops reacting to nested scrolling and stays
                    // where it is.
                    appBarLayoutParams.setBehavior(null);
                    appBarLayout.setLayoutParams(appBarLayoutParams);
                }
            }
        }
    }

    @Override
    public void setExpanded(boolean expanded, boolean animate) {
        AppBarLayout appBarLayout = activity.findViewById(R.id.et_app_bar_layout);
        if (null != appBarLayout) {
            appBarLayout.setExpanded(expanded, animate);
        }
    }
}
