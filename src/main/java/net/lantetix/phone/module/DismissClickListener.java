/*
 * Dismisses the owning dialog first, then forwards the same click to the dialog's own listener
 * when one is set.
 */
package net.lantetix.phone.module;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final EtDialogManager.SimpleDialog dialog;

    public DismissClickListener(EtDialogManager.SimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        View.OnClickListener clickListener = dialog.clickListener;
        if (clickListener != null) clickListener.onClick(v);
    }
}
