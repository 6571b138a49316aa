/*
 * When the email entry dialog is dismissed, clears the autofill hints on its edit text through an
 * EditText extension; the DialogInterface argument is not used.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;

import net.lantetix.module.common.extensions.EditTextExtensionKt;

public final class EmailDialogDismissListener implements DialogInterface.OnDismissListener {

    public final EtDialogManager.EmailEditTextDialog dialog;

    public EmailDialogDismissListener(EtDialogManager.EmailEditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        EditTextExtensionKt.clearAutofillHints(this.dialog.editText);
    }
}
