/*
 * Forwards a click on a common alert dialog's positive button to that dialog's IDlgClickListener3,
 * passing the DialogInterface and button index on unchanged; with no listener set, the click is
 * ignored.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;

public final class CommonAlertPositiveListener implements DialogInterface.OnClickListener {

    public final EtDialogManager.CommonAlertDialog dialog;

    public CommonAlertPositiveListener(EtDialogManager.CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        final EtDialogManager.IDlgClickListener3 listener = this.dialog.dlgClickListener;
        if (listener != null) {
            listener.onClickPositive(dialog, whichButton);
        }
    }
}
