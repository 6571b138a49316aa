/*
 * On a dialog button click, starts the login request dialog's launch intent with plain
 * startActivity on the stored context. Unlike the activity and fragment variants, no request code
 * is passed and no result comes back.
 */
package net.lantetix.phone.module;

import android.content.Context;
import android.content.DialogInterface;

public final class LoginRequestClickListener implements DialogInterface.OnClickListener {

    public final EtDialogManager.LoginRequestDialog dialog;
    public final Context context;

    public LoginRequestClickListener(EtDialogManager.LoginRequestDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        context.startActivity(EtDialogManager.LoginRequestDialog.createLaunchIntent(this.dialog, context));
    }
}
