/*
 * Dialog listener that, on a negative click, turns the given SwitchCompat back on; a positive
 * click leaves the switch as it is.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.EtDialogManager

internal class AdultRemindDialogListener(private val activity: FragmentActivity, private val compat: SwitchCompat) :
    EtDialogManager.IDlgClickListener {

    override fun onClickPositive(dialog: DialogInterface, which: Int) = Unit

    override fun onClickNegative(dialog: DialogInterface, which: Int) {
        // The switch is left alone once the activity is finishing, so a late click does not touch
        // a view that is going away.
        if (activity.isFinishing) {
            return
        }

        compat.isChecked = true
    }
}
