/*
 * On a dialog button click, starts the login request dialog's launch intent for a result from the
 * stored fragment with the stored request code. It goes through a fragment extension tagged with
 * the dialog's TAG.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import net.lantetix.phone.kotlin.extension.FragmentExtensionsKt;

public final class LoginRequestFragmentListener implements DialogInterface.OnClickListener {

    public final EtDialogManager.LoginRequestDialog dialog;
    public final Fragment fragment;
    public final int requestCode;

    public LoginRequestFragmentListener(EtDialogManager.LoginRequestDialog dialog, Fragment fragment, int requestCode) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The context is read from the fragment at click time, and getContext is non-null only
        // while the fragment is attached.
        FragmentExtensionsKt.startActivityForResultWithoutException(fragment, this.dialog.TAG,
                EtDialogManager.LoginRequestDialog.createLaunchIntent(this.dialog, fragment.getContext()), requestCode);
    }
}
