/*
 * Listener for the adult-content switch dialog. A positive click opens the follow-up remind dialog
 * for the same switch, and a negative click turns the switch back on. The view must be a
 * SwitchCompat, or the cast throws.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import net.lantetix.phone.module.EtDialogManager

/**
 * 成人內容開關 dialog listener
 */
internal class ItemSwitchDialogListener(
    private val view: View,
    private val fragment: GenericSettingsFragment
) : EtDialogManager.IDlgClickListener {

    override fun onClickPositive(dialog: DialogInterface, which: Int) {
        // The remind dialog is shown only while the fragment is resumed; otherwise the click is
        // dropped and the switch keeps its current state.
        if (fragment.isResumed) {
            fragment.showAdultRemindDialog(view as SwitchCompat)
        }
    }

    override fun onClickNegative(dialog: DialogInterface, which: Int) {
        (view as SwitchCompat).isChecked = true
    }
}
