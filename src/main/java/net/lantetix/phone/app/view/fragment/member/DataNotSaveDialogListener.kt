/*
 * Handles the buttons of the unsaved-data dialog: only the positive button acts, by calling the
 * fragment's saveData with true, and the negative and neutral buttons do nothing.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.DialogInterface
import net.lantetix.phone.module.EtDialogManager

class DataNotSaveDialogListener(
    private val fragment: ProfileFragment
) : EtDialogManager.IDlgClickListener3 {

    override fun onClickPositive(dialog: DialogInterface?, which: Int) {
        fragment.saveData(true)
    }

    override fun onClickNegative(dialog: DialogInterface?, which: Int) {
        // do nothing
    }

    override fun onClickNeutral(dialog: DialogInterface?, which: Int) {
        // do nothing
    }
}
