/*
 * Forwards each scroll-state change of a NumberPicker to the dialog's optional
 * onNumberSetListener. The listener gets this picker's id, the dialog's values for pickers 0 and 1
 * at that moment, and the scroll state.
 */
package net.lantetix.phone.widget

import android.widget.NumberPicker

/**
 * 選擇數字捲動選單滾動時的監聽器。
 */
class NumberPickerScrollListener(
    private val dialog: PickerDialogFactory.NumberPickerDialog,
    private val pickerId: Int
) : NumberPicker.OnScrollListener {

    override fun onScrollStateChange(numberPicker: NumberPicker, scrollState: Int) {
        dialog.pickerIndex = scrollState

        dialog.onNumberSetListener?.onNumberChange(
            pickerId,
            dialog.getPickerValue(0),
            dialog.getPickerValue(1),
            scrollState
        )
    }
}
