/*
 * Applies a status bar color from a color resource and reports status bar inset changes to the
 * activity. setColor paints the window's status bar and, when the root view is a
 * CoordinatorLayout, that layout's status bar background too. monitorStatusBarHeight installs a
 * StatusBarInsetsListener on the given view.
 */
package net.lantetix.phone.app.view.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.interfaces.IStatusBar;

public final class StatusBarController implements IStatusBar {
    public final BaseActivity activity;

    public StatusBarController(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void monitorStatusBarHeight(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new StatusBarInsetsListener(this));
    }

    @Override
    public void setColor(@ColorRes int id) {
        // Zero and negative ids are treated as no color and the call is ignored.
        if (id <= 0) {
            return;
        }

        BaseActivity activity = this.activity;
        Window window = activity.getWindow();
        // The window paints the status bar color only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, id));

        View rootView = activity.findViewById(R.id.root);
        // The CoordinatorLayout draws its own status bar background, so it gets the same color to
        // match the window.
        if (rootView instanceof CoordinatorLayout) {
            ((CoordinatorLayout) rootView).setStatusBarBackgroundColor(ContextCompat.getColor(activity, id));
        }
    }
}
