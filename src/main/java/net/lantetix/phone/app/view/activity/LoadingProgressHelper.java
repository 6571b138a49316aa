/*
 * Shows and hides one loading dialog for an activity; the dialog is created only when first needed
 * and dropped on hide, so the next show builds a new one.
 */
package net.lantetix.phone.app.view.activity;

import androidx.appcompat.app.AlertDialog;

import net.lantetix.phone.R;
import net.lantetix.phone.module.EtProgressDialog;
import net.lantetix.phone.widget.interfaces.ILoadingProgress;

/**
 * <p> A helper class to show/hide loading progress for the activity. </p>
 *
 */
public final class LoadingProgressHelper implements ILoadingProgress {

    public final BaseActivity activity;
    public       AlertDialog  dialog;

    public LoadingProgressHelper(BaseActivity activity) {
        this.activity                                = activity;
    }

    @Override public final void show() {
        // While the activity is paused nothing is shown and no dialog is created.
        if (activity.isActivityPaused) {return;}
        if (dialog == null) {
            dialog                                   = EtProgressDialog.INSTANCE
                .newSimple(activity, R.string.progress_loading)
                .create();
        }
        // Repeated show calls without a hide reuse the same dialog.
        dialog.show();
    }

    @Override public final void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog                                   = null;
        }
    }
}
