/*
 * Forwards a click on the email entry dialog's positive button to its listener, together with the
 * typed email and whether the field is free of errors.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;
import android.text.TextUtils;

public final class EmailDialogPositiveListener implements DialogInterface.OnClickListener {

    public final EtDialogManager.EmailEditTextDialog dialog;

    public EmailDialogPositiveListener(EtDialogManager.EmailEditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        EtDialogManager.IEmailEditTextDlgClickListener listener = this.dialog.dlgClickListener;
        if (listener != null) {
            // Null text becomes an empty string, so the listener never gets null; the last
            // argument is true only when no error is set on the field.
            String email = (this.dialog.editText.getText() != null) ? this.dialog.editText.getText().toString() : "";
            listener.onClickPositive(dialog, whichButton, email,
                    TextUtils.isEmpty(this.dialog.editText.getError()));
        }
    }
}
