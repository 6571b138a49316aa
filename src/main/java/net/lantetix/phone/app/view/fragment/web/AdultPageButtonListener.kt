/*
 * Handles the two buttons of the adult-content notice on a news page. Negative backs out of the
 * host activity. Positive dismisses any pending dialog and shows a reminder dialog in its place.
 * Each reminder button sends a close-mask broadcast and then calls allowLooksAdultNews on the
 * fragment. Every callback first checks the fragment lifecycle.
 */
package net.lantetix.phone.app.view.fragment.web

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.AdultPageManager
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.EtAdultUtils

internal class AdultPageButtonListener(private val fragment: NewsContentFragment, private val context: Context) : AdultPageManager.IAdultButtonListener {

    override fun onClickNegative() {
        // Each callback returns early unless the lifecycle check passes, so a click that arrives
        // after the fragment has paused does nothing.
        if (!fragment.lifecycle.isAtLeastResumed()) {
            return
        }

        fragment.activity?.onBackPressed()
    }

    override fun onClickPositive() {
        if (!fragment.lifecycle.isAtLeastResumed()) {
            return
        }

        // The old dialog is dismissed before its reference is overwritten, so no earlier dialog
        // stays on screen without a handle to it.
        fragment.pendingDialog?.dismiss()
        fragment.pendingDialog = EtAdultUtils.createAdultRemindDialog(fragment.requireActivity(), object : EtDialogManager.IDlgClickListener {
            override fun onClickNegative(dialog: DialogInterface, which: Int) {
                if (!fragment.lifecycle.isAtLeastResumed()) {
                    return
                }

                // Negative sends the temporary close event and positive sends the permanent one.
                // Both then unlock the content in the same way.
                val intent = Intent("event_id_close_adult_mask_temporarily")
                // The fragment's hash code goes with the broadcast.
                context.sendLocalBroadcast(intent, fragment.hashCode())
                fragment.allowLooksAdultNews()
            }

            override fun onClickPositive(dialog: DialogInterface, which: Int) {
                if (!fragment.lifecycle.isAtLeastResumed()) {
                    return
                }

                val intent = Intent("event_id_close_adult_mask")
                context.sendLocalBroadcast(intent, fragment.hashCode())
                fragment.allowLooksAdultNews()
            }
        })

        fragment.pendingDialog?.show()
    }
}
