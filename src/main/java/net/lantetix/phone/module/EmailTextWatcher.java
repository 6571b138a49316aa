/*
 * Calls the email dialog's validateInput with the stored context on every text change, so the
 * input is checked while the user types; the before and after hooks do nothing.
 */
package net.lantetix.phone.module;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

public final class EmailTextWatcher implements TextWatcher {

    public final EtDialogManager.EmailEditTextDialog dialog;
    public final Context context;

    public EmailTextWatcher(EtDialogManager.EmailEditTextDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.dialog.validateInput(this.context);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
