/*
 * Reads the top edge of the system bar insets as the status bar height in pixels and passes it to
 * activity.onStatusBarSizeChanged. The insets are returned unchanged, so the view's children still
 * receive them.
 */
package net.lantetix.phone.app.view.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class StatusBarInsetsListener implements OnApplyWindowInsetsListener {
    public final StatusBarController statusBar;

    public StatusBarInsetsListener(StatusBarController statusBar) {
        this.statusBar = statusBar;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        // systemBars() combines the status and navigation bars, and on a normal layout only the
        // status bar adds to the top edge.
        final int top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        final BaseActivity activity = statusBar.activity;
        BaseActivity.readLogTag(activity);
        activity.onStatusBarSizeChanged(top);
        return insets;
    }
}
