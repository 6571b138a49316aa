/*
 * Turns a date picked in a DatePickerDialog into a birthday callback. The wrapper's calendar is
 * set first, then the wrapper's optional listener gets the year, the 1-based month, the day and a
 * formatted birthday string.
 */
package net.lantetix.phone.widget

import android.app.DatePickerDialog
import android.widget.DatePicker
import net.lantetix.phone.utils.StringFormatUtil

class BirthdayDateSetListener(private val wrapper: PickerDialogFactory.MemberBirthdayPickerDialogWrapper) :
    DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // 選擇完日期轉換成字串回傳
        wrapper.calendar.set(year, monthOfYear, dayOfMonth)

        // A null listener skips the callback, but the calendar above has already been updated.
        wrapper.listener?.onBirthdaySet(
            year,
            // DatePicker的monthOfYear從0開始
            monthOfYear + 1,
            dayOfMonth,
            StringFormatUtil.getBirthdayString(
                year,
                monthOfYear + 1,
                dayOfMonth
            )
        )
    }
}
