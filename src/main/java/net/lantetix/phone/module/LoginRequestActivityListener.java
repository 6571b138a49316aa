/*
 * When a dialog button is clicked, builds the login request dialog's launch intent and starts it
 * for a result from the stored activity with the stored request code. It uses the
 * startActivityForResultWithoutException extension, tagged with the dialog's TAG.
 */
package net.lantetix.phone.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;

public final class LoginRequestActivityListener implements DialogInterface.OnClickListener {

    public final EtDialogManager.LoginRequestDialog dialog;
    public final Activity activity;
    public final int requestCode;

    public LoginRequestActivityListener(EtDialogManager.LoginRequestDialog dialog, Activity activity, int requestCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = EtDialogManager.LoginRequestDialog.createLaunchIntent(this.dialog, activity);
        ActivityExtensionsKt.startActivityForResultWithoutException(activity, this.dialog.TAG, intent, requestCode);
    }
}
