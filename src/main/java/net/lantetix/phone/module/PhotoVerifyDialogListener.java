/*
 * Handles the buttons of a phone-verification dialog. The negative button only records an
 * analytics event, while the positive button starts a member activity for a result and then
 * records an event. Both events use the same action string, each with the label passed in for that
 * button.
 */
package net.lantetix.phone.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import net.lantetix.phone.R;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.utils.EtIntent;
import net.lantetix.phone.utils.GATracker;

public final class PhotoVerifyDialogListener implements EtDialogManager.IDlgClickListener3 {
    public final EtDialogManager.PhotoVerificationDialog dialog;
    public final Activity activity;
    public final String positiveLabel;
    public final String negativeLabel;

    public PhotoVerifyDialogListener(
            EtDialogManager.PhotoVerificationDialog dialog,
            Activity activity,
            String positiveLabel,
            String negativeLabel) {
        this.dialog = dialog;
        this.activity = activity;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
    }

    @Override
    public void onClickNegative(DialogInterface dialog, int which) {
        GATracker.easySend(activity.getString(R.string.ga_action_member_phone_verify), negativeLabel);
    }

    @Override
    public void onClickPositive(DialogInterface dialog, int which) {
        // Builds the launch intent with 1 and no extra argument; the result returns to the
        // activity under request code 4117, which its result handling must match.
        Intent intent = EtIntent.createMemberLaunchIntent(activity, 1, null);
        // The DialogInterface parameter shadows the field, so this.dialog is needed to reach the
        // dialog's tag, which the launch logs under.
        ActivityExtensionsKt.startActivityForResultWithoutException(
                activity,
                this.dialog.TAG,
                intent,
                4117
        );
        GATracker.easySend(activity.getString(R.string.ga_action_member_phone_verify), positiveLabel);
    }

    /**
     * The neutral button does nothing and sends no event.
     */
    @Override
    public void onClickNeutral(DialogInterface dialog, int which) {

    }
}
