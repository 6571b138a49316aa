/*
 * Runs the given action when a dialog button is clicked. Every variant does the same, and neither
 * the dialog nor the pressed button is examined.
 */
package net.lantetix.phone.app.view.activity

import android.content.DialogInterface

class DialogButtonClickListener(
    private val action: () -> Unit,
    private val variant: Int
) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(variant) {
            0 -> action()
            1 -> action()
            2 -> action()
            else -> action()
        }
    }

}
