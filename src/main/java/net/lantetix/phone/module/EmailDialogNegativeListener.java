/*
 * Forwards a click on the email entry dialog's negative button to its
 * IEmailEditTextDlgClickListener with the DialogInterface and button index. When no listener is
 * set nothing happens, and the typed text is never read.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;

public final class EmailDialogNegativeListener implements DialogInterface.OnClickListener {

    public final EtDialogManager.EmailEditTextDialog dialog;

    public EmailDialogNegativeListener(EtDialogManager.EmailEditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        EtDialogManager.IEmailEditTextDlgClickListener listener = this.dialog.dlgClickListener;
        if (listener != null) {
            listener.onClickNegative(dialog, whichButton);
        }
    }
}
