/*
 * Implements the activity's action bar operations by forwarding each call to the support action
 * bar, toolbar, collapsing toolbar, status view and backdrop views that BaseActivity holds,
 * reached through its static accessors. Most methods first check that the view or action bar they
 * need exists, and do nothing otherwise, so calls made before the action bar is set up are
 * dropped. The backdrop path is the only one with state: it may put off drawing until layout by
 * registering a pre-draw listener stored on the activity, and a later call removes that pending
 * listener before installing a new one.
 */
package net.lantetix.phone.app.view.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.utils.SystemBarsUtil;
import net.lantetix.phone.utils.ThemeUtil;
import net.lantetix.phone.widget.interfaces.IActionBar;


/**
 * <p> A helper class to handle as a {@link IActionBar} implementation.
 * Operations on Action Bar is delegated to an instance of this class. </p>
 *
 */
public final class ActionBarHelper implements IActionBar {

    /**
     * The activity whose action bar is read and changed; every method goes through it, so one
     * helper serves one activity.
     */
    public final BaseActivity activity;

    public ActionBarHelper(BaseActivity activity) {
        this.activity                                = activity;
    }

    //
    // ## IActionBar delegation
    //

    @Override
    public final int getHeight() {
        BaseActivity activity                        = this.activity;
        int height                                   = 0;
        // With no action bar the height is 0. A bar that has not been laid out yet reports 0, so
        // the theme's action bar height is returned instead of 0.
        if (BaseActivity.getActionBarRef(activity) != null) {
            height                                   = BaseActivity.getActionBarRef(activity).getHeight();
            if (height == 0) {
                height                               = ThemeUtil.INSTANCE.getActionBarHeight(activity);
            }
        }
        return height;
    }

    @Override
    public final void onBackPressed() {
        // Home/up presses go back to the activity, so subclasses can override onActionBackPressed,
        // as BookmarkActivity does to leave edit mode.
        activity.onActionBackPressed();
    }

    @Override
    public final void setBackgroundMode(int mode) {
        BaseActivity activity                        = this.activity;
        // Without an action bar the mode is ignored and no color is looked up.
        if (BaseActivity.getActionBarRef(activity) == null) {
            return;
        }

        // Holds a resolved color, not a resource id. Modes map as follows: 3 is dark; 2 and 4 are
        // transparent; 5 is the pet transparent color; 1 is fullscreen; anything else is
        // main_black, dark in both modes.
        int drawableId;
        switch (mode) {
            case 3 : {
                drawableId                           = ContextCompat.getColor(activity, R.color.toolbar_background_dark);
                break;
            }
            case 2 :
            case 4 : {
                drawableId                           = ContextCompat.getColor(activity, R.color.toolbar_background_transparent);
                break;
            }
            case 5 : {
                drawableId                           = ContextCompat.getColor(activity, R.color.toolbar_background_transparent_for_pet);
                break;
            }
            case 1 : {
                drawableId                           = ContextCompat.getColor(activity, R.color.toolbar_background_fullscreen);
                break;
            }
            default : {
                drawableId                           = ContextCompat.getColor(activity, R.color.main_black);
            }
        }
        // A new ColorDrawable is set on every call, so calling twice with the same mode still
        // replaces the background.
        BaseActivity.getActionBarRef(activity).setBackgroundDrawable(new ColorDrawable(drawableId));
    }

    @Override
    public final void setCollapsingBackdrop(Drawable backdrop, int height) {
        BaseActivity activity                        = this.activity;
        // With no backdrop image view nothing happens, and a pending listener is not removed
        // either.
        if (BaseActivity.getBackdropImage(activity) == null) {
            return;
        }

        // A listener left by an earlier call that never got a measured size is removed and cleared
        // first, so only the newest backdrop and height are applied when layout happens.
        if (BaseActivity.getOnPreDrawListener(activity) != null) {
            ViewTreeObserver.OnPreDrawListener listener
                                                     = BaseActivity.getOnPreDrawListener(activity);
            BaseActivity.getBackdropImage(activity).getViewTreeObserver().removeOnPreDrawListener(listener);
            BaseActivity.setOnPreDrawListener(activity, null);
        }

        // When the status view exists it becomes a visible strip in the collapsing toolbar; when
        // it does not, the drawable goes straight into the backdrop image view.
        ImageView statusView                         = (ImageView) activity.findViewById(R.id.status_view);
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            // A height of 0 asks for the system status bar height; any other value is used as
            // given, in pixels.
            if (height == 0) {
                height                               = SystemBarsUtil.INSTANCE.getStatusBarHeight(activity);
            }

            int statusBarHeight                      = height;
            CollapsingToolbarLayout.LayoutParams layoutParams
                                                     = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusView.setLayoutParams(layoutParams);

            if ((BaseActivity.getBackdropImage(activity).getMeasuredHeight() > 0)
                && (BaseActivity.getBackdropImage(activity).getMeasuredWidth() > 0)) {
                // Once the image views are obtained, the width
                // may be 0, so must check.
                BaseActivity.applyBackdropBitmaps(activity, backdrop, statusBarHeight, statusView);

            } else {
                // Drawing waits for the next pre-draw pass, when the backdrop has a size; the
                // listener is kept on the activity so a later call can remove it.
                BaseActivity.setOnPreDrawListener(activity, new BackdropPreDrawListener(statusBarHeight, 1, this, backdrop, statusView));
                BaseActivity.getBackdropImage(activity).getViewTreeObserver().addOnPreDrawListener(BaseActivity.getOnPreDrawListener(activity));
            }
        } else {
            BaseActivity.getBackdropImage(activity).setImageDrawable(backdrop);
        }
    }

    @Override
    public final void setContentScrimColor(int resId) {
        BaseActivity activity                        = this.activity;
        CollapsingToolbarLayout collapseToolbar      = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar);
        if (collapseToolbar != null) {
            collapseToolbar.setContentScrimColor(ContextCompat.getColor(activity, resId));
        }
    }

    @Override
    public final void setCustomHomeIndicatorResId(int resId) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getActionBarRef(activity) != null) {
            BaseActivity.getActionBarRef(activity).setHomeAsUpIndicator(resId);
        }
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getActionBarRef(activity) != null) {
            BaseActivity.getActionBarRef(activity).setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
        // Navigation is shown or hidden to match even when there is no action bar, unlike the
        // other setters.
        activity.showNavigation(showHomeAsUp);
    }

    @Override
    public final void setDisplayUseLogoEnabled(boolean use) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getActionBarRef(activity) != null) {
            // The logo flag is recorded on the activity first, then the bar's own flag is set, and
            // only after that are the tab bar and toolbar logo margins reapplied.
            BaseActivity.setLogoEnabled(activity, use);
            BaseActivity.getActionBarRef(activity).setDisplayUseLogoEnabled(use);
            activity.applyTabBarLogoMargin();
            BaseActivity.applyToolbarLogoMargin(activity);
        }
    }

    @Override
    public final void setHomeButtonEnabled(boolean enabled) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getActionBarRef(activity) != null) {
            BaseActivity.getActionBarRef(activity).setHomeButtonEnabled(enabled);
        }
    }

    @Override
    public final void setLogo(Context context, int resId) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getActionBarRef(activity) != null
            && context != null) {
            // AppCompatResources loads vector drawables on older API levels as well; a null
            // drawable leaves the current logo unchanged.
            Drawable logo                            = AppCompatResources.getDrawable(context, resId);
            if (logo != null) {
                BaseActivity.getActionBarRef(activity).setLogo(logo);
            }
        }
    }

    @Override
    public final void setSearchEntryVisibility(boolean visible) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getSearchViewButton(activity) != null) {
            // GONE rather than INVISIBLE, so a hidden search button gives up its space in the bar.
            BaseActivity.getSearchViewButton(activity).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void setSubtitle(CharSequence subTitle) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getActionBarRef(activity) != null) {
            BaseActivity.getActionBarRef(activity).setSubtitle(subTitle);
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getActionBarRef(activity) != null) {
            BaseActivity.getActionBarRef(activity).setTitle(title);
        }
    }

    @Override
    public final void setTitleTextColor(int resId) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getToolbar(activity) != null) {
            // The color is resolved here from a resource id and set on the toolbar itself, not on
            // the action bar wrapper.
            BaseActivity.getToolbar(activity).setTitleTextColor(activity.getColor(resId));
        }
    }

    @Override
    public final void setVisibility(boolean visible) {
        BaseActivity activity                        = this.activity;
        if (BaseActivity.getActionBarRef(activity) != null) {
            if (visible) {
                BaseActivity.getActionBarRef(activity).show();
            } else {
                BaseActivity.getActionBarRef(activity).hide();
            }
        }
    }
}
