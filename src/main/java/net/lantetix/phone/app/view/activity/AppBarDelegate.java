/*
 * Forwards app bar operations to the activity's AppBarLayout, looking the view up by id on first
 * use and caching it. Every method calls ensureAppBarLayout first. When the layout is not in the
 * view tree, each method does nothing, and getHeight returns 0, so callers can use it on screens
 * without an app bar.
 */
package net.lantetix.phone.app.view.activity;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.interfaces.IAppBar;

public final class AppBarDelegate implements IAppBar {
    /**
     * Stays null until a lookup succeeds, so while the view is absent every call searches the view
     * tree again.
     */
    public AppBarLayout appBarLayout;
    public final BaseActivity activity;

    public AppBarDelegate(BaseActivity activity) {
        this.activity = activity;
    }

    public void ensureAppBarLayout() {
        if (appBarLayout == null) {
            appBarLayout = activity.findViewById(R.id.et_app_bar_layout);
        }
    }

    @Override
    public void addOnLayoutChangeListener(@Nullable View.OnLayoutChangeListener listener) {
        ensureAppBarLayout();
        if (appBarLayout != null) {
            appBarLayout.addOnLayoutChangeListener(listener);
        }
    }

    @Override
    public int getHeight() {
        ensureAppBarLayout();
        return appBarLayout == null ? 0 : appBarLayout.getHeight();
    }

    @Override
    public void removeOnLayoutChangeListener(@Nullable View.OnLayoutChangeListener listener) {
        ensureAppBarLayout();
        if (appBarLayout != null) {
            appBarLayout.removeOnLayoutChangeListener(listener);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        ensureAppBarLayout();
        if (appBarLayout != null) {
            appBarLayout.setAlpha(alpha);
            // Only an alpha of exactly zero switches the bar to GONE, so it gives up its layout
            // space. Any other value, such as 0.01, makes it VISIBLE again.
            if (alpha == 0) {
                appBarLayout.setVisibility(View.GONE);
            } else {
                appBarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setTopPadding(int paddingTopPx) {
        ensureAppBarLayout();
        if (appBarLayout != null) {
            // Only the top padding changes; the left, right and bottom values are read back and
            // kept as they are.
            appBarLayout.setPadding(
                    appBarLayout.getPaddingLeft(),
                    paddingTopPx,
                    appBarLayout.getPaddingRight(),
                    appBarLayout.getPaddingBottom()
            );
        }
    }
}
