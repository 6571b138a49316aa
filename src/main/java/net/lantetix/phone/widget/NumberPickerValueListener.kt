/*
 * Listens to one NumberPicker in a picker dialog and reports changes to the dialog's number set
 * listener, but only while the dialog's pickerIndex is 0.
 */
package net.lantetix.phone.widget

import android.widget.NumberPicker

internal class NumberPickerValueListener(
        private val dialog: PickerDialogFactory.NumberPickerDialog,
        private val position: Int) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(
            numberPicker: NumberPicker, oldVal: Int, newVal: Int) {
        val onNumberSetListener = dialog.onNumberSetListener
        if (onNumberSetListener == null) {
            // With no listener set, the change is dropped.
            return
        }       //end of if
        when (dialog.pickerIndex) {
            // Sends this listener's position and the values of pickers 0 and 1, whichever picker
            // changed; oldVal and newVal are unused.
            0 -> onNumberSetListener.onNumberChange(
                    position,
                    dialog.getPickerValue(0),
                    dialog.getPickerValue(1),
                    dialog.pickerIndex
            )
            else -> {
            }
        }//end of when
    }
}
