/*
 * Sends a dialog's dismissal to one of several owners chosen by type. It casts the stored source
 * to that owner's class and runs that owner's cleanup or resume step.
 */
package net.lantetix.phone.app.view.activity

import android.content.DialogInterface
import app.emi.PasswordDialog
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.app.view.fragment.BarcodeFragment
import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame

// type tells which kind of object source is
class DismissListener(
    private val source: Any,
    private val type: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // A source that does not match its type's class makes the cast throw ClassCastException.
        // Any type outside 0 to 4 is treated as a ScalablePlayerFrame.
        when (type) {
            0 -> {
                val main = source as Main
                // Main finishes only if it was already paused when the dialog went away.
                if (main.paused) {
                    main.finish()
                }
            }
            1 -> {
                val activity = source as QrCodeActivity
                // Capture resumes only while the activity is at least resumed. The pending
                // warning-hiding callback is removed in every case.
                if (activity.lifecycle.isAtLeastResumed()) {
                    activity.captureManager.resume()
                }
                activity.handler.removeCallbacks(activity.hideWarningRunnable)
            }
            2 -> {
                val fragment = source as BarcodeFragment
                // The scan resumes only for a resumed fragment, but its results are cleared either
                // way.
                if (fragment.isResumed) {
                    fragment.viewModel.resumeScan()
                }
                fragment.clearResults()
            }
            3 -> (source as CheckPrizeFragment).clearDisplay()
            4 -> {
                val passwordDialog = source as PasswordDialog
                // The dialog reference is cleared before the onDismiss callback is invoked.
                passwordDialog.dialog = null
                passwordDialog.onDismiss.invoke()
            }
            else -> ScalablePlayerFrame.onGotVideoFailedDismissed(source as ScalablePlayerFrame, dialog)
        }
    }
}
