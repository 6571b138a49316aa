/*
 * Forwards a click on the one-button dialog's positive button to its IDlgClickListener2 with the
 * DialogInterface and button index; when no listener is set, the click does nothing.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;

public final class OneButtonPositiveListener implements DialogInterface.OnClickListener {

    public final EtDialogManager.OneButtonDialog dialog;

    public OneButtonPositiveListener(EtDialogManager.OneButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        final EtDialogManager.IDlgClickListener2 listener = this.dialog.dlgClickListener;
        if (listener != null) {
            listener.onClickPositive(dialog, whichButton);
        }
    }
}
